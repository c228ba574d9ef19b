/*
 * An Item that groups SkinItem entries and adds hidden, featured and published flags; hidden
 * starts false.
 */
package com.proj.minecraftskins.models;

import java.util.ArrayList;

public class ItemGroup extends Item {
    private boolean hidden = false;

    private boolean featured;

    private boolean published;

    private String title;

    private ArrayList<SkinItem> items;

    public void setItems(ArrayList<SkinItem> items) {
        this.items = items;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    /**
     * Overrides Item.setTitle to store the value in this class's own title field, so the inherited
     * getTitle keeps returning the name.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<SkinItem> getItems() {
        return items;
    }

    public boolean isFeatured() {
        return featured;
    }
}
