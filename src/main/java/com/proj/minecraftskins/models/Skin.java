package com.proj.minecraftskins.models;

import java.util.ArrayList;

public class Skin {
    private String title;

    private ArrayList<SkinItem> items;

    private boolean premium;

    private SkinAssets assets;

    private String author;

    private String imageUrl;

    private String fileUrl;

    public String getTitle() {
        return title;
    }

    public void setAssets(SkinAssets assets) {
        this.assets = assets;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(ArrayList<SkinItem> items) {
        this.items = items;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public ArrayList<SkinItem> getItems() {
        return items;
    }

    public boolean isPremium() {
        return premium;
    }

    public SkinAssets getAssets() {
        return assets;
    }
}
