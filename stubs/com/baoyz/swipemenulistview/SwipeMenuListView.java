// Stand-in for the swipe menu list library, which no registry here serves: a ListView whose row
// menu, built by the creator, opens on a long press (in place of the swipe) as a row of buttons.
package com.baoyz.swipemenulistview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private AlertDialog openMenu;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting another long-press listener removes this menu, whereas the library's swipe does
        // not use long press.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return openMenu(position);
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    // The menu opens on a long press whatever the direction.
    public void setSwipeDirection(int direction) {
    }

    public void smoothCloseMenu() {
        if (openMenu != null)
            openMenu.dismiss();
    }

    private boolean openMenu(final int position) {
        if (menuCreator == null)
            return false;
        final SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        LinearLayout buttons = new LinearLayout(getContext());
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            View button = menu.getMenuItems().get(i).createView();
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(position, menu, index))
                        smoothCloseMenu();
                }
            });
            buttons.addView(button);
        }
        openMenu = new AlertDialog.Builder(getContext()).setView(buttons).show();
        return true;
    }
}
