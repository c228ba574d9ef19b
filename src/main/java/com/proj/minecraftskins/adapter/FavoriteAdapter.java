/*
 * Binds a list of favorite SkinItems to item_favorite rows, each showing the item's title and its
 * image loaded by Glide from an asset path. Rows are recycled through a FavoriteViewHolder kept in
 * the view tag. removeItem edits the backing list and refreshes the list view.
 */
package com.proj.minecraftskins.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.models.SkinItem;
import com.proj.minecraftskins.util.AppUtils;

import java.util.ArrayList;

public class FavoriteAdapter extends BaseAdapter {

    private ArrayList<SkinItem> items;
    private LayoutInflater inflater;
    private android.content.Context context;

    /**
     * Keeps the caller's list, so removeItem changes that list as well. con must be an Activity
     * because of the cast.
     */
    public FavoriteAdapter(final ArrayList<SkinItem> list, final android.content.Context con) {
        items = list;
        context = con;
        this.inflater = ((Activity) con).getLayoutInflater();
    }


    /**
     * i must be a valid position, otherwise ArrayList.remove throws IndexOutOfBoundsException.
     * notifyDataSetChanged then redraws the rows.
     */
    public void removeItem(int i) {
        items.remove(i);
        this.notifyDataSetChanged();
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
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        FavoriteViewHolder vh = null;

        // A fresh row gets a holder attached as its tag, and a recycled row reuses the holder from
        // its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_favorite, null);
            vh = new FavoriteViewHolder(view);
            view.setTag(vh);
        } else vh = (FavoriteViewHolder) view.getTag();

        SkinItem item = (SkinItem) getItem(position);

        vh.title.setText(item.getContent().getTitle());

        Glide.with(context)
                .load(AppUtils.toAssetPath(item.getContent().getImage()))
                .into(vh.icon);

        return view;

    }


    public class FavoriteViewHolder {
        ImageView icon;
        TextView title;
        LinearLayout root;

        public FavoriteViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.ivItem);
            title = (TextView) v.findViewById(R.id.tvItem);
            root = (LinearLayout) v.findViewById(R.id.llItem);
        }
    }

}
