/*
 * Parses a version plist on a background thread into a SkinInfo. Depending on fromRaw, it reads
 * the bundled data_base_version raw resource or the file path given as the first parameter. The
 * result goes to the listener's onVersionLoaded on the main thread with the same fromRaw flag. Any
 * parse or I/O error yields null.
 */
package com.proj.minecraftskins.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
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

    /**
     * A missing key gives "" instead of null; a value that is not an NSString throws
     * ClassCastException.
     */
    private String getString(NSDictionary dict, String key) {
        NSString node = (NSString) dict.objectForKey(key);
        return node != null ? node.toString() : "";
    }

    /**
     * Mapping: version goes to label, update_message to thumbnail, update_title to description and
     * market_app_id to url, and each missing key becomes "".
     */
    private SkinInfo parseVersion(NSDictionary dict) {
        SkinInfo database = new SkinInfo();

        database.setLabel(getString(dict, "version"));
        database.setThumbnail(getString(dict, "update_message"));
        database.setDescription(getString(dict, "update_title"));
        database.setUrl(getString(dict, "market_app_id"));

        return database;
    }

    protected SkinInfo loadVersion(String... params) {
        try {
            NSDictionary dict;

            if (fromRaw)
                dict = (NSDictionary) PropertyListParser.parse(context.getResources().openRawResource(R.raw.data_base_version));
            else
                dict = (NSDictionary) PropertyListParser.parse(new File(params[0]));

            // The root must be a dictionary; any other root throws ClassCastException, which this
            // catch does not cover.
            return parseVersion(dict);

        } catch (IOException | PropertyListFormatException | ParseException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void deliverVersion(SkinInfo value) {
        super.onPostExecute(value);
        // fromRaw is passed on so the receiver can tell where the data came from; VersionChecker
        // does not read it.
        listener.onVersionLoaded(value, fromRaw);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Parameters must be Strings. In raw mode they are not read.
        return loadVersion((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverVersion((SkinInfo) o);
    }

}
