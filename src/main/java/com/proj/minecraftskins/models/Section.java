/*
 * Plain holder for a titled group of Skin objects with a subtitle; only the title and the skin
 * list can be read back.
 */
package com.proj.minecraftskins.models;

import java.util.ArrayList;

public class Section {
    private String title;

    private ArrayList<Skin> skins;

    private String subtitle;

    public String getTitle() {
        return title;
    }

    public void setSkins(ArrayList<Skin> skins) {
        this.skins = skins;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Skin> getSkins() {
        return skins;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
