/*
 * Callbacks through which a gallery screen receives loaded lists and assets, search and tag-filter
 * results with their query or tag and a hasSamples flag, an opened gallery with its link, and the
 * action bar height.
 */
package com.proj.minecraftskins.listeners2;

import com.proj.minecraftskins.models.Gallery;
import com.proj.minecraftskins.models.SkinAssets;
import com.proj.minecraftskins.models.SkinItem;

import java.util.ArrayList;

public interface GalleryListener {
    void setActionBarHeight(int height);
    void onGalleryOpened(Gallery gallery, String link);
    void onAssetsLoaded(SkinAssets assets);
    void onListLoaded(ArrayList<SkinItem> items);
    void onSearchResults(ArrayList<SkinItem> items, String query, boolean hasSamples);
    void onFilterResults(ArrayList<SkinItem> items, String tag, boolean hasSamples);
}
