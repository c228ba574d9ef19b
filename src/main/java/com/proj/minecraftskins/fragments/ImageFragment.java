/*
 * Detail screen for one Gallery passed in as an argument, driven by a MainActionPresenter that
 * sets the preview text and names the asset to load into the image view. The user can save the
 * skin under the screen's title, add it to favorites or install it into the game. On Android 6.0
 * and later, saving and installing first request write access to external storage, and
 * isDescAction remembers which of the two to run when the result arrives. onSearchClosed forwards
 * to the hosting activity's refresh.
 */
package com.proj.minecraftskins.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.listeners2.SearchListener;
import com.proj.minecraftskins.views.BaseView;
import com.proj.minecraftskins.views.TitleView;
import com.proj.minecraftskins.models.Gallery;
import com.proj.minecraftskins.presenter.MainActionPresenter;
import com.proj.minecraftskins.util.AppUtils;
import com.proj.minecraftskins.util.ResultCallback;

public class ImageFragment
        extends BaseFragment
        implements SearchListener
{
    ImageView addToGameButton;
    ImageView descButton;
    ImageView favoriteButton2;
    /**
     * true selects saveSkin and false selects installIntoGame once the permission result comes
     * back.
     */
    boolean isDescAction;
    private ResultCallback previewHost;
    ImageView previewImage;
    TextView previewText;
    ProgressBar progressBar;
    TitleView presenter;
    /**
     * Must equal the case label in onRequestPermissionsResult, which uses the literal 355.
     */
    final int permissionRequestCode;
    String[] permissions;

    public ImageFragment()
    {
        this.isDescAction = true;
        this.permissions = new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" };
        this.permissionRequestCode = 355;
    }

    public static ImageFragment newInstance(Gallery gallery, String name)
    {
        ImageFragment imageFragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putParcelable("obj", gallery);
        imageFragment.setArguments(args);

        return imageFragment;
    }

    public void initViews(View paramView)
    {
        this.progressBar = ((ProgressBar)paramView.findViewById(R.id.pbPreview));
        this.previewImage = ((ImageView)paramView.findViewById(R.id.ivPreview));
        this.previewText = ((TextView)paramView.findViewById(R.id.tvPreview));
        this.descButton = ((ImageView)paramView.findViewById(R.id.ivDesc));
        this.favoriteButton2 = ((ImageView)paramView.findViewById(R.id.ivFavorites));
        this.addToGameButton = ((ImageView)paramView.findViewById(R.id.ivAddToGame));
    }

    public void onQueryChanged(String paramString)
    {
        this.previewText.setText(paramString);
    }

    public int getLayoutId()
    {
        return R.layout.fragment_image;
    }

    /**
     * Loads the asset path built by AppUtils into previewImage with Glide, and hides the progress
     * bar once the image is ready.
     */
    public void onQuerySubmitted(String path)
    {
        Glide.with(getActivity())
                .load(AppUtils.toAssetPath(path))
                .listener(new RequestListener<Drawable>()
                {
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                    {
                        // Returning false lets Glide run its default failure handling on the
                        // target.
                        return false;
                    }

                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                    {
                        progressBar.setVisibility(View.INVISIBLE);
                        // Returning false lets Glide still set the drawable into previewImage
                        // after the bar is hidden.
                        return false;
                    }
                })
                .into(previewImage);
    }

    public void createPresenter()
    {
        this.presenter = new MainActionPresenter(getActivity(), this, (Gallery)getArguments().getParcelable("obj"));
    }

    public String getTitle()
    {
        return getArguments().getString("name");
    }

    public boolean isShowBack()
    {
        return true;
    }

    public boolean isFavoriteVisible()
    {
        return false;
    }

    public void setupContent() {}

    public void bindListeners()
    {
        this.descButton.setOnClickListener(this);
        this.favoriteButton2.setOnClickListener(this);
        this.addToGameButton.setOnClickListener(this);
    }

    public BaseView getPresenter()
    {
        return this.presenter;
    }

    /**
     * Hides only this screen's own favorites button, not the header one, which BaseFragment
     * already collapses because isFavoriteVisible is false.
     */
    public void hideAddToFavorites()
    {
        this.favoriteButton2.setVisibility(View.INVISIBLE);
    }

    public void onSearchClosed()
    {
        if (this.previewHost != null) {
            this.previewHost.refresh();
        }
    }

    /**
     * The host must implement ResultCallback, or this cast throws ClassCastException.
     */
    public void onAttach(Context paramContext)
    {
        super.onAttach(paramContext);
        this.previewHost = ((ResultCallback)paramContext);
    }

    public void onClick(View paramView)
    {
        super.onClick(paramView);
        if (paramView.getId() == R.id.ivDesc) {
            // Runtime-permission path for API 23 and later: it stores which action was asked for,
            // then requests the permission. Older versions act at once.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            {
                this.isDescAction = true;
                requestPermissions(this.permissions, this.permissionRequestCode);
            }
            else {
                // The saved skin is named after the title text, which setupHeader set from the
                // name argument.
                this.presenter.saveSkin(titleView.getText().toString());
            }
        }
        else if (paramView.getId() == R.id.ivFavorites) {
            this.presenter.addToFavorites();
            // Hidden right after the call, so this screen offers the action once.
            favoriteButton2.setVisibility(View.INVISIBLE);
        }
        else if (paramView.getId() == R.id.ivAddToGame) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            {
                this.isDescAction = false;
                requestPermissions(this.permissions, this.permissionRequestCode);
            }
            else {
                this.presenter.installIntoGame();
            }
        }
    }

    public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
    {
        switch (paramInt)
        {
            case 355:
                // An empty result array, as when the request is interrupted, does nothing. Only
                // the first result is checked, which matches the single permission requested.
                if (paramArrayOfInt.length > 0)
                {
                    // A denial is ignored without feedback.
                    if (paramArrayOfInt[0] != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                    if (this.isDescAction)
                    {
                        this.presenter.saveSkin(this.titleView.getText().toString());
                    }
                    else
                    {
                        this.presenter.installIntoGame();
                        break;
                    }
                }
                break;
        }
    }
}
