/*
 * Data holder for one screen of skins: a type string, the SkinItem list, a search flag and
 * SkinAssets, plus a title and image and file URLs. Its items, title, search flag and assets match
 * the argument types of SkinListener.showGrid.
 */
package com.proj.minecraftskins.models;

import java.util.ArrayList;

public class Skin {
    private String type;

    private ArrayList<SkinItem> items;

    private boolean search;

    private SkinAssets assets;

    private String title;

    private String imageUrl;

    private String fileUrl;

    public String getType() {
        return type;
    }

    public void setAssets(SkinAssets assets) {
        this.assets = assets;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItems(ArrayList<SkinItem> items) {
        this.items = items;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public boolean isSearch() {
        return search;
    }

    public SkinAssets getAssets() {
        return assets;
    }
}
