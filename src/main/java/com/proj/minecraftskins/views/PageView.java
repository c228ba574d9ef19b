package com.proj.minecraftskins.views;

public interface PageView extends BaseView {
    void showPage(int pageResId);
    void showToast(int stringResId);
}
