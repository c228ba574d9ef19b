/*
 * Stores favorite galleries in one SQLite table and flattens each Gallery's three string lists
 * into JSON text columns, rebuilding them on read. addFavorite serialises the lists with
 * wrapInJsonArray under fixed keys. getFavorites walks every row and hands it to buildItem, which
 * parses those columns back with parseJsonArray. The key given for each column must therefore
 * match on both sides.
 */
package com.proj.minecraftskins.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.proj.minecraftskins.models.Gallery;
import com.proj.minecraftskins.models.Item;
import com.proj.minecraftskins.models.SkinItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkinDatabase extends SQLiteOpenHelper {
    public SkinDatabase(Context context) {
        super(context, "skins_pe.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is an integer primary key, so SQLite assigns it when a row is inserted
        // without one, as addFavorite does.
        db.execSQL("create table favorites " + "(id integer primary key," +
                "name text," + "img text, " + "images text, " + "texts text, " +
                "links text, " + "type text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored favorite and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS favorites");
        onCreate(db);
    }

    /**
     * Only the "image_gallery" type is rebuilt from the row; any other type yields a blank
     * Gallery, so a new stored type needs its own case here.
     */
    private Item buildItem(String type, Cursor res) {
        switch (type) {
            case "image_gallery":
                Gallery gallery = new Gallery();
                gallery.setId(readInt(res, "id"));
                gallery.setName(readString(res, "name"));
                gallery.setImg(readString(res, "img"));
                gallery.setImages(parseJsonArray(readString(res, "images"), "img"));
                gallery.setTexts(parseJsonArray(readString(res, "texts"), "texts"));
                gallery.setLinks(parseJsonArray(readString(res, "links"), "links"));
                return gallery;
            default:
                return new Gallery();
        }
    }

    private String readString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    private int readInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    //добавляем данные в БД
    public void addFavorite(Gallery item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("type", "image_gallery");
        cv.put("name", item.getName());
        cv.put("img", item.getImg());
        // A list such as ["a","b"] is stored as {"img":["a","b"]}; this key must equal the one
        // buildItem passes when reading the column back.
        cv.put("images", wrapInJsonArray(item.getImages(), "img"));
        cv.put("texts", wrapInJsonArray(item.getTexts(), "texts"));
        cv.put("links", wrapInJsonArray(item.getLinks(), "links"));
        // The gallery's link is not written, so favorites read back carry a null link.
        db.insert("favorites", null, cv);
    }

    public ArrayList<SkinItem> getFavorites() {
        ArrayList<SkinItem> items = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from favorites", null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        res.moveToFirst();

        while (!res.isAfterLast()) {
            String type = readString(res, "type");
            // The type is read first because it decides which branch buildItem takes for this row.
            SkinItem item = new SkinItem(type);
            item.setItem(buildItem(type, res));
            res.moveToNext();
            items.add(item);
        }
        res.close();
        return items;
    }

    /**
     * Reads the array stored under key and converts each element with toString; a missing key or a
     * non-array value gives an empty list.
     */
    private ArrayList<String> parseJsonArray(String jsonString, String key) {
        ArrayList<String> items = new ArrayList<>();
        JSONObject object = null;
        try {
            object = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = object.optJSONArray(key);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    items.add(jsonArray.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

    private String wrapInJsonArray(ArrayList<String> array, String jsonName) {
        JSONArray jsonArray = new JSONArray(array);
        JSONObject object = new JSONObject();
        try {
            object.put(jsonName, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public int deleteFavorite(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, which is 0 when no favorite has that id.
        return db.delete("favorites", "id = ? ", new String[]{Integer.toString(id)});
    }

    /**
     * Matches the exact name through a bound parameter and reports whether at least one row
     * exists.
     */
    public boolean isFavorite(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select * from favorites where name = ?",
                new String[]{name.replaceAll("'", "'")});
        boolean exists = (c.getCount() != 0);
        c.close();
        return exists;
    }
}
