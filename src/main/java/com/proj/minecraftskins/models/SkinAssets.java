/*
 * Serializable holder for two string lists, previews and extras. Both start empty, so the getters
 * return an empty list rather than null until a setter replaces them.
 */
package com.proj.minecraftskins.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SkinAssets implements Serializable {
    private ArrayList<String> previews = new ArrayList<>();

    private ArrayList<String> extras = new ArrayList<>();

    public ArrayList<String> getPreviews() {
        return previews;
    }

    public void setPreviews(ArrayList<String> previews) {
        this.previews = previews;
    }

    public ArrayList<String> getExtras() {
        return extras;
    }

    public void setExtras(ArrayList<String> extras) {
        this.extras = extras;
    }
}
