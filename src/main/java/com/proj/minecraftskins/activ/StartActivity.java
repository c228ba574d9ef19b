/*
 * Splash screen: it supplies the splash layout and a SplashScreen controller, which BaseActivity
 * starts in onCreate. The controller gets this activity as its RefreshListener.
 */
package com.proj.minecraftskins.activ;

import android.content.Intent;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.presenter.SplashScreen;
import com.proj.minecraftskins.views.BaseView;
import com.proj.minecraftskins.views.EmptyView;
import com.proj.minecraftskins.listeners2.RefreshListener;

public class StartActivity extends BaseActivity implements RefreshListener {

    EmptyView controller;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initPresenter() {
        controller = new SplashScreen(this, this);
    }

    @Override
    public void initViews() {
        //do nothing
    }

    @Override
    public void initListeners() {
        //do nothing
    }

    @Override
    public void initData() {
        //do nothing
    }

    @Override
    public BaseView getPresenter() {
        return controller;
    }

    /**
     * Reached through RefreshListener. It opens MainActivity and finishes this activity, so Back
     * does not return to the splash.
     */
    @Override
    public void onRefreshRequested() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
