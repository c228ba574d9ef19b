/*
 * Parses a plist catalog into a Section tree on a background thread. Depending on fromRaw, it
 * reads the bundled app_plist raw resource or the file path given as the first parameter. The
 * root's "type" and "title" fill the Section, and only a "tab" root has its "content" turned into
 * Skin pages. Each page's blocks are parsed by parseBlocks, which recurses through parseSection
 * into nested content. The Section, or null after a parse or I/O error, goes to the listener on
 * the main thread.
 */
package com.proj.minecraftskins.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.models.Gallery;
import com.proj.minecraftskins.models.ItemGroup;
import com.proj.minecraftskins.models.Section;
import com.proj.minecraftskins.models.Skin;
import com.proj.minecraftskins.models.SkinAssets;
import com.proj.minecraftskins.models.SkinItem;
import com.proj.minecraftskins.listeners.SkinSelectListener;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class CatalogLoader extends AsyncTask {

    private Context context;
    private SkinSelectListener listener;
    private boolean fromRaw;

    public CatalogLoader(Context context, SkinSelectListener listener, boolean fromRaw) {
        this.context = context;
        this.listener = listener;
        this.fromRaw = fromRaw;
    }

    /**
     * A missing key gives "" instead of null, so callers can use equals or switch without a check;
     * a present value that is not an NSString throws ClassCastException.
     */
    private String getString(NSDictionary dict, String key) {
        NSString node = (NSString) dict.objectForKey(key);
        return node != null ? node.toString() : "";
    }

    /**
     * A null array gives an empty list; every element must be an NSString.
     */
    private ArrayList<String> toStringList(NSArray array) {
        ArrayList<String> linkUrls = new ArrayList<>();

        if (array != null)
            for (int k = 0; k < array.count(); k++)
                linkUrls.add(((NSString) array.objectAtIndex(k)).toString());

        return linkUrls;
    }

    /**
     * A null array gives an empty list. parseSection calls back into this method for its own
     * "content", so nesting goes as deep as the plist does.
     */
    private ArrayList<SkinItem> parseBlocks(NSArray array) {
        ArrayList<SkinItem> blocks = new ArrayList<>();
        NSDictionary dict;

        // the first entry is skipped
        for (int j = 1; array != null && j < array.count(); j++) {
            // For a tab page, entry 0 is the gallery description that parseTabs reads into
            // SkinAssets, which is why block parsing starts at 1.
            dict = (NSDictionary) array.objectAtIndex(j);
            SkinItem block = new SkinItem(getString(dict, "type"));

            // "table" and "collection" both become an ItemGroup. Any other type, including "" for
            // a missing key, is still added but has no item.
            switch (block.getType()) {
                case "image_gallery":
                    block.setItem(parseBanner(dict));
                    break;
                case "table":
                    block.setItem(parseSection(dict));
                    break;
                case "collection":
                    block.setItem(parseSection(dict));
                    break;
            }

            blocks.add(block);
        }

        return blocks;
    }

    private ItemGroup parseSection(NSDictionary dict) {
        ItemGroup section = new ItemGroup();
        NSNumber need;

        section.setName(getString(dict, "title"));
        section.setImage(getString(dict, "image"));

        // Each flag changes only when its key is present: hide_title 0 sets published to true and
        // any other number sets it to false, while is_header 1 and is_search 1 set hidden and
        // featured.
        need = (NSNumber) dict.objectForKey("hide_title");
        if (need != null)
            section.setPublished(need.intValue() == 0);

        need = (NSNumber) dict.objectForKey("is_header");
        if (need != null)
            section.setHidden(need.intValue() == 1);

        need = (NSNumber) dict.objectForKey("is_search");
        if (need != null)
            section.setFeatured((need.intValue() == 1));

        // The plist "type" goes into the section's title field; the plist "title" was stored as
        // its name above.
        section.setTitle(getString(dict, "type"));
        section.setItems(parseBlocks((NSArray) dict.objectForKey("content")));
        section.setIcon(getString(dict, "icon"));

        return section;
    }

    private ArrayList<Skin> parseTabs(NSArray array) {
        ArrayList<Skin> pages = new ArrayList<>();

        NSDictionary dict;
        NSNumber need;

        // The array is used without a null check, so a "tab" root must carry a "content" array.
        for (int i = 0; i < array.count(); i++) {
            dict = (NSDictionary) array.objectAtIndex(i);
            Skin page = new Skin();
            NSArray block;

            page.setType(getString(dict, "type"));
            page.setTitle(getString(dict, "title"));
            page.setImageUrl(getString(dict, "image"));
            page.setFileUrl(getString(dict, "image_pressed"));

            need = (NSNumber) dict.objectForKey("is_search");
            if (need != null)
                page.setSearch(need.intValue() == 1);

            block = (NSArray) dict.objectForKey("content");
            SkinAssets gallery = new SkinAssets();

            if (block != null && block.count() > 0) {
                // The first content entry supplies the gallery: its "content" becomes the extras
                // and its "text_array" becomes the previews. The same block array then goes to
                // parseBlocks, which skips this entry.
                dict = (NSDictionary) block.objectAtIndex(0);

                gallery.setExtras(toStringList((NSArray) dict.objectForKey("content")));
                gallery.setPreviews(toStringList((NSArray) dict.objectForKey("text_array")));
            }

            page.setAssets(gallery);
            page.setItems(parseBlocks(block));
            pages.add(page);
        }

        return pages;
    }

    /**
     * texts and links are always one-element lists, holding "" when the key is absent.
     */
    private Gallery parseBanner(NSDictionary dict) {
        Gallery banner = new Gallery();

        banner.setImage(getString(dict, "image"));
        banner.setTitle(getString(dict, "title"));
        banner.setImages(toStringList((NSArray) dict.objectForKey("content")));

        ArrayList<String> infos = new ArrayList<>();
        infos.add(getString(dict, "text"));

        banner.setTexts(infos);
        ArrayList<String> links = new ArrayList<>();
        links.add(getString(dict, "saven image"));

        banner.setLinks(links);

        return banner;
    }

    protected Section parseCatalog(String... params) {
        try {
            NSDictionary dict;

            if (fromRaw)
                dict = (NSDictionary) PropertyListParser.parse(context.getResources().openRawResource(R.raw.app_plist));
            else
                dict = (NSDictionary) PropertyListParser.parse(new File(params[0]));

            Section data = new Section();

            data.setTitle(getString(dict, "type"));
            data.setSubtitle(getString(dict, "title"));

            // A root of any other type leaves the skins unset.
            if (data.getTitle().equals("tab"))
                data.setSkins(parseTabs((NSArray) dict.objectForKey("content")));

            // The returned Section holds only Java strings and lists built above, so clearing the
            // parsed root does not change it.
            dict.clear();

            return data;

        } catch (IOException | ParseException | SAXException | PropertyListFormatException | ParserConfigurationException e) {
            // After any of these errors the method returns null, and the listener receives null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * This runs on the main thread through onPostExecute, so the listener can touch views.
     */
    protected void deliverResult(Section value) {
        super.onPostExecute(value);
        listener.onCatalogLoaded(value);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Parameters must be Strings. In raw mode they are not read and may be empty.
        return parseCatalog((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Section) o);
    }

}
