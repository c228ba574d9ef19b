package com.proj.minecraftskins.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.b.a.c.a_2;
import com.b.a.c.b.o;
import com.b.a.c_2;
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

        if (!lockHidden) {
            viewHolder.lockIcon.setVisibility(item.getInfo().isLocked() ? View.VISIBLE : View.INVISIBLE);
        }

        viewHolder.progress.setVisibility(View.VISIBLE);

        final GridViewHolder holder = viewHolder;

        c_2.b(context)
                .a(AppUtils.toAssetPath(item.getInfo().getImage()))
                .a(new com.b.a.g.d<Drawable>() {
                    @Override
                    public boolean a(Drawable resource, Object model, com.b.a.g.a.h<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                        holder.progress.setVisibility(View.INVISIBLE);
                        return false;
                    }

                    @Override
                    public boolean a(o e, Object model, com.b.a.g.a.h<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .a(viewHolder.image);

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
