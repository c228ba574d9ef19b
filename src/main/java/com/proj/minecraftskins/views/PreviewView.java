package com.proj.minecraftskins.views;

import com.proj.minecraftskins.models.SkinItem;

public interface PreviewView extends BaseView {
    void setPreviewVisible(boolean visible);
    void showCaption(CharSequence text);
    void showPreview(SkinItem item);
}
