package com.proj.minecraftskins.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ab;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.e.a.e;
import com.e.a.t;
import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.util.AppUtils;

import java.util.ArrayList;

public class PreviewPagerAdapter extends ab {

    private ArrayList<String> urls;
    private Context context;
    private LayoutInflater inflater;

    public PreviewPagerAdapter(ArrayList<String> u, Context con) {
        urls = u;
        context = con;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int a() {
        return urls.size();
    }

    @Override
    public boolean a(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_view_pager, container, false);

        final ImageView iv = (ImageView) view.findViewById(R.id.imageViewPreview);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBarPreview);

        progressBar.setVisibility(View.VISIBLE);

        t
                .a(context)
                .a(AppUtils.toAssetPath(urls.get(position)))
                .a(iv, new e() {
                    @Override
                    public void a() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void b() {
                        //do nothing
                    }
                });

        ((ViewPager) container).addView(view);

        return view;

    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

}
