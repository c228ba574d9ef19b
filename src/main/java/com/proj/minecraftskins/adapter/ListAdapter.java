/*
 * Binds SkinItems to item_list rows. Each row has a title in a font loaded from assets, a
 * background image loaded by Glide, an optional icon loaded by Picasso, and a lock marker for
 * locked items when the app is not paid. Rows are recycled through a ListViewHolder in the view
 * tag, so every bind either sets or clears each image.
 */
package com.proj.minecraftskins.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.models.SkinItem;
import com.proj.minecraftskins.util.AppUtils;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

    private ArrayList<SkinItem> items;
    private LayoutInflater inflater;
    private android.content.Context context;
    private android.graphics.Typeface font;
    private boolean lockHidden;

    public ListAdapter(final ArrayList<SkinItem> list, final android.content.Context con) {
        items = list;
        context = con;
        this.inflater = ((Activity) con).getLayoutInflater();
        lockHidden = AppUtils.isPaid(con);
        // Loaded once per adapter and shared by all holders; a missing asset file makes
        // createFromAsset throw here.
        font = android.graphics.Typeface.createFromAsset(con.getAssets(), "pe_fonts/mine.ttf");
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

        ListViewHolder vh = null;

        if (view == null) {
            view = inflater.inflate(R.layout.item_list, null);
            vh = new ListViewHolder(view);
            view.setTag(vh);
        } else vh = (ListViewHolder) view.getTag();

        SkinItem item = (SkinItem) getItem(position);

        vh.title.setText(item.getContent().getTitle());

        if (!lockHidden) {
            vh.lock.setVisibility(item.getContent().isLocked() ? View.VISIBLE : View.INVISIBLE);
        }

        // getImage must not be null here. An empty string clears the background, so a recycled row
        // shows no earlier image.
        if (!item.getContent().getImage().equals("")) {
            Glide.with(context)
                    .load(AppUtils.toAssetPath(item.getContent().getImage()))
                    .into(vh.background);
        } else {
            vh.background.setImageDrawable(null);
        }

        // The icon may be null or empty. In either case the pending Picasso request is cancelled
        // first, so an earlier load cannot fill the cleared icon later.
        if (item.getContent().getIcon() != null && !item.getContent().getIcon().equals("")) {
            Picasso.with(context)
                    .load(AppUtils.toAssetPath(item.getContent().getIcon()))
                    .into(vh.icon);
        } else {
            Picasso.with(context).cancelRequest(vh.icon);
            vh.icon.setImageDrawable(null);
        }

        return view;

    }


    public class ListViewHolder {
        ImageView background;
        ImageView icon;
        TextView title;
        ImageView lock;

        public ListViewHolder(View v) {
            background = (ImageView) v.findViewById(R.id.ivBg);
            title = (TextView) v.findViewById(R.id.ivText);
            lock = (ImageView) v.findViewById(R.id.ivLock);
            icon = (ImageView) v.findViewById(R.id.ivIcon);

            // The font is applied once, when the holder is built, and not on each bind.
            title.setTypeface(font);
        }
    }

}
