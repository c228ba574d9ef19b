/*
 * View that filters its content by text, toggles search visibility and opens a chosen SkinItem.
 */
package com.proj.minecraftskins.views;

import com.proj.minecraftskins.models.SkinItem;

public interface PreviewView extends BaseView {
    void setSearchVisible(boolean visible);
    void filter(CharSequence text);
    void openItem(SkinItem item);
}
