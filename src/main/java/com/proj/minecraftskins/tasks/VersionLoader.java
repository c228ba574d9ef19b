package com.proj.minecraftskins.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.c.a.g;
import com.c.a.k;
import com.c.a.l;
import com.c.a.m;
import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.models.SkinInfo;
import com.proj.minecraftskins.listeners.FavoriteChangeListener;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class VersionLoader extends AsyncTask {

    private Context context;
    private FavoriteChangeListener listener;
    private boolean fromRaw;

    public VersionLoader(Context context, FavoriteChangeListener listener, boolean fromRaw) {

        this.context = context;
        this.listener = listener;
        this.fromRaw = fromRaw;
    }

    private String getString(g dict, String key) {
        k node = (k) dict.a(key);
        return node != null ? node.toString() : "";
    }

    private SkinInfo parseVersion(g dict) {
        SkinInfo database = new SkinInfo();

        database.setLabel(getString(dict, "version"));
        database.setThumbnail(getString(dict, "update_message"));
        database.setDescription(getString(dict, "update_title"));
        database.setUrl(getString(dict, "market_app_id"));

        return database;
    }

    protected SkinInfo loadVersion(String... params) {
        try {
            g dict;

            if (fromRaw)
                dict = (g) m.b(context.getResources().openRawResource(R.raw.data_base_version));
            else
                dict = (g) m.a(new File(params[0]));

            return parseVersion(dict);

        } catch (IOException | l | ParseException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void deliverVersion(SkinInfo value) {
        super.onPostExecute(value);
        listener.onFavoriteChanged(value, fromRaw);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadVersion((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverVersion((SkinInfo) o);
    }

}
