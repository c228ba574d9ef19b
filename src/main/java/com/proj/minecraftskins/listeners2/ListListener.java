/*
 * Callbacks for a list screen that receives loaded, tag-filtered and sorted SkinItem lists, a
 * picked gallery with a name, and the action bar height.
 */
package com.proj.minecraftskins.listeners2;

import com.proj.minecraftskins.models.Gallery;
import com.proj.minecraftskins.models.SkinItem;

import java.util.ArrayList;

public interface ListListener {
    void onEntriesLoaded(ArrayList<SkinItem> items);
    void onEntriesFiltered(ArrayList<SkinItem> items, String tag, boolean hasSamples);
    void setActionBarHeight(int height);
    void onGalleryPicked(Gallery gallery, String name);
    void onEntriesSorted(ArrayList<SkinItem> items, String mode, boolean hasSamples);
}
