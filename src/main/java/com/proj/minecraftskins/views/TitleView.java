package com.proj.minecraftskins.views;

public interface TitleView extends BaseView {
    void showName(String text);
    void showEmpty();
    void hideEmpty();
}
