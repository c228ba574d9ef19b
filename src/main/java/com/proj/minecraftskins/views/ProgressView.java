package com.proj.minecraftskins.views;

public interface ProgressView extends BaseView {
    void showProgress(int progress);
}
