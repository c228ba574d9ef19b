// Stand-in for Glide (Glide 4 needs AndroidX, which no registry here serves): loads an image from
// the app's assets into an ImageView at once and tells the listener how it went.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import java.io.IOException;
import java.io.InputStream;

public class Glide {

    private static final String ASSET_URL = "file:///android_asset/";

    private final Context context;
    private String model;
    private RequestListener<Drawable> listener;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide load(String model) {
        this.model = model;
        return this;
    }

    public Glide listener(RequestListener<Drawable> listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        Drawable drawable = null;
        // Any model is read as an asset path, so a web URL fails here, where Glide would fetch it.
        try (InputStream in = context.getAssets().open(model.replace(ASSET_URL, ""))) {
            drawable = Drawable.createFromStream(in, model);
        } catch (IOException e) {
            // reported below
        }
        if (drawable == null) {
            if (listener != null)
                listener.onLoadFailed(new GlideException("cannot load " + model), model, null, true);
            return;
        }
        if (listener == null || !listener.onResourceReady(drawable, model, null, DataSource.LOCAL, true))
            view.setImageDrawable(drawable);
    }
}
