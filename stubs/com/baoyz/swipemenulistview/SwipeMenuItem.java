// Stand-in for the swipe menu list library, which no registry here serves: one button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class SwipeMenuItem {

    private final Context context;
    private String title;
    private int background;
    private int width;
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        this.background = resId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int sizeSp) {
        this.titleSize = sizeSp;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    /**
     * Here a button is a bare TextView with fixed 24-pixel padding and no icon; the library's
     * items can also show icons.
     */
    TextView createView() {
        TextView view = new TextView(context);
        view.setText(title);
        view.setBackgroundResource(background);
        view.setWidth(width);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        view.setTextColor(titleColor);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
