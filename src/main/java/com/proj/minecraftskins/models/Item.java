/*
 * Base for displayable entries, holding an id, name, image, link, icon and a selected flag. Title
 * and name share one field, as do image and img, so setTitle and setName overwrite each other, and
 * so do setImage and setImg.
 */
package com.proj.minecraftskins.models;

public abstract class Item {
    private int id;

    private String name;

    private String img;

    private String link;

    private boolean selected;

    private String icon;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getImage() {
        return img;
    }

    public void setImage(String image) {
        this.img = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Reads the same selected flag as isSelected.
     */
    public boolean isLocked() {
        return selected;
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
