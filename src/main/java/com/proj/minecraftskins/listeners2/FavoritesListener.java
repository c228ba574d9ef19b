/*
 * Callbacks for the favorites screen: removing an item by position, creating and closing the swipe
 * menu, delivering loaded SkinItem lists and showing another fragment.
 */
package com.proj.minecraftskins.listeners2;

import com.proj.minecraftskins.fragments.BaseFragment;
import com.proj.minecraftskins.models.SkinItem;

import java.util.ArrayList;

public interface FavoritesListener {
    void onItemRemoved(int position);
    void closeMenu();
    void onMenuCreated(com.baoyz.swipemenulistview.SwipeMenuCreator menu);
    void onItemsLoaded(ArrayList<SkinItem> items);
    void showFragment(BaseFragment fragment);
}
