/*
 * View that removes or opens a favorite by its list position.
 */
package com.proj.minecraftskins.views;

public interface PageView extends BaseView {
    void removeFavorite(int position);
    void openFavorite(int position);
}
