/*
 * Fixes the startup order for every subclass. onCreate sets the layout from getLayoutId, then
 * calls initPresenter, initViews, initListeners and initData in that order, and finally starts the
 * presenter. onResume and onStop forward to the presenter's resume and stop, so getPresenter must
 * return a non-null presenter once initPresenter has run.
 */
package com.proj.minecraftskins.activ;

import android.os.Bundle;

import com.proj.minecraftskins.views.BaseView;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initViews();
    public abstract void initListeners();
    public abstract void initData();

    public abstract BaseView getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initPresenter();
        initViews();
        initListeners();
        initData();

        getPresenter().start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().stop();
    }

}
