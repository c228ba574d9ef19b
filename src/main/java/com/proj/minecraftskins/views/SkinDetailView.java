package com.proj.minecraftskins.views;

import com.proj.minecraftskins.models.SkinAssets;
import com.proj.minecraftskins.models.SkinItem;

public interface SkinDetailView extends BaseView {
    void showTitle(CharSequence title);
    void showItem(SkinItem item);
    void setContentVisible(boolean visible);
    void showAssets(SkinAssets assets);
    void clearContent();
}
