/*
 * Hosts the main screen and serves as the view for an UpdatePresenter. The presenter calls back
 * into addTab, updateTab, showList, showGrid and showFavorites, which build tab images and swap
 * fragments in one container. Tab clicks, Back and touch gestures are forwarded to the presenter.
 * It binds to the in-app billing service at startup and hands owned subscriptions to the
 * presenter. launchPurchase starts a buy flow, and its result returns through onActivityResult.
 */
package com.proj.minecraftskins.activ;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.Application;
import com.proj.minecraftskins.fragments.FavoritesFragment;
import com.proj.minecraftskins.fragments.GridFragment;
import com.proj.minecraftskins.fragments.ListFragment;
import com.proj.minecraftskins.models.SkinAssets;
import com.proj.minecraftskins.models.SkinItem;
import com.proj.minecraftskins.views.BaseView;
import com.proj.minecraftskins.views.EditView;
import com.proj.minecraftskins.listeners2.SkinListener;
import com.proj.minecraftskins.listeners.Refreshable;
import com.proj.minecraftskins.presenter.UpdatePresenter;
import com.proj.minecraftskins.tasks.TapAdListener;
import com.proj.minecraftskins.util.AppUtils;
import com.proj.minecraftskins.util.CancelListener;
import com.proj.minecraftskins.util.ResultCallback;
import com.proj.minecraftskins.util.ShopDialogBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements ServiceConnection, View.OnClickListener, Refreshable, SkinListener, ResultCallback {

    ImageView backgroundView;
    LinearLayout tabHost;

    GestureDetector gestureDetector;

    EditView presenter;

    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected;
     * launchPurchase checks it before use.
     */
    private com.android.vending.billing.IInAppBillingService billingService;

    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Must be a compile-time constant because onRequestPermissionsResult uses it as a switch case
     * label.
     */
    final int permissionRequestCode = 2016;

    /**
     * Appends one equal-width tab (width 0, weight 1) to tabHost and tags it with index, so
     * onClick can report which tab was tapped.
     */
    @Override
    public void addTab(String url, int index) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        ImageView tab = (ImageView) getLayoutInflater().inflate(R.layout.item_tab, null).findViewById(R.id.imageViewTab);
        tab.setLayoutParams(params);
        tab.setTag(index);
        tab.setOnClickListener(this);
        AppUtils.loadAssetImage(this, url, tab);

        tabHost.addView(tab);

    }

    @Override
    public void updateTab(String url, int index, int color) {

        // Finds the tab by child position, so index must refer to a tab already added through
        // addTab.
        ImageView tab = (ImageView) tabHost.getChildAt(index).findViewById(R.id.imageViewTab);
        tab.setBackgroundColor(color);
        AppUtils.loadAssetImage(this, url, tab);

    }

    @Override
    public void showList(ArrayList<SkinItem> items, String title, boolean isSearch) {
        // Replaces whatever fragment is in fragmentContainer without adding to the back stack;
        // Back goes through onBackPressed instead.
        android.app.FragmentTransaction fm = getFragmentManager().beginTransaction();
        fm.replace(R.id.fragmentContainer, ListFragment.newInstance(items, false, title, isSearch));
        fm.commit();
    }

    @Override
    public void showGrid(ArrayList<SkinItem> items, String title, boolean isSearch, SkinAssets assets) {
        android.app.FragmentTransaction fm = getFragmentManager().beginTransaction();
        fm.replace(R.id.fragmentContainer, GridFragment.newInstance(items, false, title, isSearch, assets));
        fm.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every touch before the views do; its result is ignored, so
        // normal dispatch always continues.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        // Created here because BaseActivity.onCreate calls getPresenter().start() right after
        // initPresenter returns. Binding below is asynchronous, so billingService stays null until
        // onServiceConnected.
        presenter = new UpdatePresenter(this, this);

        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);

        // Above API 22, storage access needs a runtime grant, so loadVersion waits for
        // onRequestPermissionsResult. Older versions load at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(permissions, permissionRequestCode);
        } else {
            presenter.loadVersion();
        }

        gestureDetector = new GestureDetector(this, new TapAdListener(this, this));

    }

    @Override
    public void initViews() {
        backgroundView = (ImageView) findViewById(R.id.imageViewBackground);
        tabHost = (LinearLayout) findViewById(R.id.linearLayoutTabHost);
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
        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 777 is the request code passed to startIntentSenderForResult in launchPurchase.
        if (requestCode == 777) {
            String purchaseData = data != null ? data.getStringExtra("INAPP_PURCHASE_DATA") : null;

            // Any result other than RESULT_OK is ignored without a message.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (!AppUtils.isNullOrEmpty(purchaseData)) {
                        JSONObject jo = new JSONObject(purchaseData);
                        // The purchase JSON must contain productId; a missing key throws
                        // JSONException and shows the same error toast.
                        String sku = jo.getString("productId");

                        presenter.onPurchased(sku);
                    } else {
                        Toast.makeText(this, getString(R.string.purchases_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(this, getString(R.string.purchases_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity here; the presenter's exit dialog handles it.
        presenter.showExitDialog();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the Integer index set in addTab; the cast unboxes it.
        if (v.getId() == R.id.imageViewTab)
            presenter.selectTab((int) v.getTag());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case permissionRequestCode: {

                // An empty result array or a denial leaves loadVersion uncalled.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.loadVersion();
                }

                break;
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        billingService = com.android.vending.billing.IInAppBillingService.Stub.asInterface(service);

        try {
            // Asks for owned items of type subs for this package; the returned Bundle goes to the
            // presenter unparsed.
            Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "subs", null);
            presenter.restorePurchases(ownedItems);
        } catch (RemoteException e) {
            // On a remote failure the error is only logged and no purchases are restored.
            e.printStackTrace();
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        billingService = null;
    }

    @Override
    protected void onStop() {
        // super.onStop runs BaseActivity.onStop, which stops the presenter before the shared
        // counters are touched.
        super.onStop();

        // The shared Application's pendingShows and ready are reset to 0 and true only when
        // another app is on top. These are the same values Application.onCreate sets.
        if (AppUtils.isOtherAppOnTop(this)) {
            ((Application) this.getApplication()).pendingShows = 0;
            ((Application) this.getApplication()).ready = true;
        }
    }

    @Override
    public void refresh() {
        //do nothing
    }

    @Override
    public void showFavorites() {
        android.app.FragmentTransaction fm = getFragmentManager().beginTransaction();
        fm.replace(R.id.fragmentContainer, FavoritesFragment.newInstance());
        fm.commit();
    }

    public void showShopDialog() {
        // The CancelListener's onCancel callback starts the purchase flow.
        new ShopDialogBuilder(this, new CancelListener() {
            @Override
            public void onCancel() {
                launchPurchase();
            }
        }).show();
    }

    public boolean isPremium() {
        return presenter.isPurchased();
    }

    public void launchPurchase() {
        // Does nothing while the billing service is not connected.
        if (billingService != null) {
            try {
                // Requests a buy intent for the fixed subscription product id, with app_buy passed
                // as the developer payload.
                android.os.Bundle buyIntentBundle = billingService
                        .getBuyIntent(3, getPackageName(), "com.capeskns", "subs", "app_buy");

                android.app.PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                if (pendingIntent != null) {
                    // Request code 777 routes the result to onActivityResult; the empty Intent and
                    // zero flags add nothing to the launch.
                    startIntentSenderForResult(pendingIntent.getIntentSender(), 777, new android.content.Intent(), 0, 0, 0);
                }
            } catch (RemoteException | IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
