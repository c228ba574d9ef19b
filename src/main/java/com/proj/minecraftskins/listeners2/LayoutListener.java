/*
 * Callbacks that push display state to a paged layout: the title, page images, arrow state for a
 * position, pager padding and margin, and frame and container layout params.
 */
package com.proj.minecraftskins.listeners2;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

public interface LayoutListener {
    void setTitle(String title);
    void setPages(ArrayList<String> images);
    void updateArrows(int position);
    void setPagerPadding(int padding, int margin);
    void applyFrameParams(FrameLayout.LayoutParams params);
    void applyContainerParams(LinearLayout.LayoutParams params);
}
