package com.proj.minecraftskins.listeners2;

import com.proj.minecraftskins.models.SkinAssets;
import com.proj.minecraftskins.models.SkinItem;

import java.util.ArrayList;

public interface SkinListener {
    void onItemsShown(ArrayList<SkinItem> items, String name, boolean hasSamples);
    void onItemsShownWithAssets(ArrayList<SkinItem> items, String name, boolean hasSamples, SkinAssets assets);
    void onItemClicked(String url, int position);
    void onItemRanged(String url, int range, int position);
    void onDismissed();
}
