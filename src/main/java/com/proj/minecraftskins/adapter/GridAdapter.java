/*
 * Binds SkinItems to grid cells from item_grid. Each cell loads the item's image from its asset
 * path with Glide and shows a progress bar until the image is ready. Locked items get a lock icon
 * unless the app is paid. Cells are recycled through a GridViewHolder kept in the view tag.
 */
package com.proj.minecraftskins.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.models.SkinItem;
import com.proj.minecraftskins.util.AppUtils;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

    private ArrayList<SkinItem> items;
    private LayoutInflater inflater;
    private Context context;
    private boolean lockHidden;

    public GridAdapter(final ArrayList<SkinItem> list, final Context con) {
        items = list;
        context = con;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once here, so a change in paid state shows only in a newly built adapter.
        lockHidden = AppUtils.isPaid(con);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        GridViewHolder viewHolder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.item_grid, null);
            viewHolder = new GridViewHolder(view);
            view.setTag(viewHolder);
        } else viewHolder = (GridViewHolder) view.getTag();

        final SkinItem item = (SkinItem) getItem(position);

        // When paid, lock visibility is never set, so the icon keeps the visibility from the
        // item_grid layout.
        if (!lockHidden) {
            viewHolder.lockIcon.setVisibility(item.getContent().isLocked() ? View.VISIBLE : View.INVISIBLE);
        }

        // Reset on every bind because a recycled cell may have hidden it for an earlier image.
        viewHolder.progress.setVisibility(View.VISIBLE);

        // A final copy lets the anonymous listener reach this cell's views.
        final GridViewHolder holder = viewHolder;

        Glide.with(context)
                .load(AppUtils.toAssetPath(item.getContent().getImage()))
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progress.setVisibility(View.INVISIBLE);
                        // Returning false lets Glide go on and put the drawable into the
                        // ImageView.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // On failure the progress bar stays visible; returning false keeps Glide's
                        // default failure handling.
                        return false;
                    }
                })
                .into(viewHolder.image);

        return view;

    }

    private class GridViewHolder {
        ImageView image;
        ImageView lockIcon;
        ProgressBar progress;

        GridViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.ivItem);
            lockIcon = (ImageView) view.findViewById(R.id.ivLock);
            progress = (ProgressBar) view.findViewById(R.id.pbItem);
        }

    }

}
