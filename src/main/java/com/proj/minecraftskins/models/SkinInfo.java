/*
 * Plain bean with label, description, thumbnail and url strings, each with a getter and setter;
 * all four start as null until set.
 */
package com.proj.minecraftskins.models;

public class SkinInfo {
    private String label;

    private String description;

    private String thumbnail;

    private String url;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
