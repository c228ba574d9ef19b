/*
 * Shows a paged gallery from a SkinAssets object through a LayoutListener view. On start it passes
 * the page list to the view, sizes the container and frame from the screen width, sets the pager
 * padding, and shows the first preview as the title. Each page change then sets the title from the
 * preview at that index and updates the arrows. Resume and stop do nothing.
 */
package com.proj.minecraftskins.presenter;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.models.SkinAssets;
import com.proj.minecraftskins.views.ProgressView;
import com.proj.minecraftskins.listeners2.LayoutListener;
import com.proj.minecraftskins.util.AppUtils;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class GalleryScreen extends BasePresenter implements ProgressView {

    private SkinAssets gallery;
    private LayoutListener view;

    public GalleryScreen(Context context, SkinAssets gallery, LayoutListener view) {
        super(context);

        this.gallery = gallery;
        this.view = view;
    }

    @Override
    public void start() {
        int width = AppUtils.getScreenWidth(context);
        int dp8 = getDimenPixels(R.dimen.margin_huge);
        int dp4 = getDimenPixels(R.dimen.margin_large);

        view.setPages(gallery.getExtras());
        // Heights follow the screen width: on a 1080-pixel screen the container is 1080 / 1.44 =
        // 750 pixels tall and the frame is 1080 / 2.4 = 450; the cast drops any fraction.
        view.applyContainerParams(new LinearLayout.LayoutParams(MATCH_PARENT, (int) (width / 1.44f)));
        view.applyFrameParams(new FrameLayout.LayoutParams(MATCH_PARENT, (int) (width / 2.4f), Gravity.CENTER));
        view.setPagerPadding(dp8, dp4);

        // The title is set only when at least one preview exists, so a null or empty list leaves
        // it unset, but the arrows still start at page 0.
        if (gallery.getPreviews() != null && gallery.getPreviews().size() > 0)
            view.setTitle(gallery.getPreviews().get(0));

        view.updateArrows(0);
    }

    @Override
    public void onPageSelected(int position) {
        if (view != null) {
            // The position must be a valid index into the previews list, so that list needs an
            // entry for every page the pager can select.
            view.setTitle(gallery.getPreviews().get(position));
            view.updateArrows(position);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

}
