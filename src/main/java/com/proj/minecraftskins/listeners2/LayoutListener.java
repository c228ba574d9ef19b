package com.proj.minecraftskins.listeners2;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

public interface LayoutListener {
    void setTitle(String title);
    void setTags(ArrayList<String> tags);
    void setColumns(int span);
    void setPadding(int color, int widthFactor);
    void applyFrameParams(FrameLayout.LayoutParams params);
    void applyContainerParams(LinearLayout.LayoutParams params);
}
