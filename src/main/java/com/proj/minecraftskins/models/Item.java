package com.proj.minecraftskins.models;

public abstract class Item {
    private int id;

    private String name;

    private String img;

    private String link;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getLink() {
        return link;
    }

    public int getId() {
        return id;
    }
}
