/*
 * View with filtering, a search toggle and item opening, plus setting and opening usage data held
 * in SkinAssets.
 */
package com.proj.minecraftskins.views;

import com.proj.minecraftskins.models.SkinAssets;
import com.proj.minecraftskins.models.SkinItem;

public interface SkinDetailView extends BaseView {
    void filter(CharSequence text);
    void openItem(SkinItem item);
    void setSearchVisible(boolean visible);
    void setUsage(SkinAssets usage);
    void openUsage();
}
