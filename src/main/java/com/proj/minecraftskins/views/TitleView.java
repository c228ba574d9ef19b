/*
 * View actions for saving a skin under a title, adding it to favorites and installing it into the
 * game.
 */
package com.proj.minecraftskins.views;

public interface TitleView extends BaseView {
    void saveSkin(String title);
    void addToFavorites();
    void installIntoGame();
}
