/*
 * Callbacks that show SkinItem lists as a list or as a grid with a title and search flag, add or
 * recolor tabs by URL and index, and open favorites.
 */
package com.proj.minecraftskins.listeners2;

import com.proj.minecraftskins.models.SkinAssets;
import com.proj.minecraftskins.models.SkinItem;

import java.util.ArrayList;

public interface SkinListener {
    void showList(ArrayList<SkinItem> items, String title, boolean isSearch);
    void showGrid(ArrayList<SkinItem> items, String title, boolean isSearch, SkinAssets assets);
    void addTab(String url, int index);
    void updateTab(String url, int index, int color);
    void showFavorites();
}
