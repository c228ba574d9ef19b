/*
 * Supplies ViewPager pages of preview images, one per URL in the list. Each page inflates
 * item_view_pager, shows a progress bar and loads its image with Picasso from the asset path.
 * Pages are added to the container when created and removed when destroyed, and the inflated view
 * itself serves as the page key.
 */
package com.proj.minecraftskins.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.util.AppUtils;

import java.util.ArrayList;

public class PreviewPagerAdapter extends PagerAdapter {

    private ArrayList<String> urls;
    private Context context;
    private LayoutInflater inflater;

    public PreviewPagerAdapter(ArrayList<String> u, Context con) {
        urls = u;
        context = con;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself. The cast requires
        // item_view_pager's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_view_pager, container, false);

        final ImageView iv = (ImageView) view.findViewById(R.id.imageViewPreview);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBarPreview);

        progressBar.setVisibility(View.VISIBLE);

        Picasso
                .with(context)
                .load(AppUtils.toAssetPath(urls.get(position)))
                .into(iv, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Only success hides the spinner; after an error it stays visible.
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        //do nothing
                    }
                });

        ((ViewPager) container).addView(view);

        return view;

    }

    /**
     * Removes the same view object that instantiateItem returned, cast to its LinearLayout root.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

}
