package com.proj.minecraftskins.views;

public interface BaseView {
    void showLoading();
    void hideLoading();
    void showError();
}
