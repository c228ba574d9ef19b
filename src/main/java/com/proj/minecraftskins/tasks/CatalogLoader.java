package com.proj.minecraftskins.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.c.a.g;
import com.c.a.h;
import com.c.a.k;
import com.c.a.l;
import com.c.a.m;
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

    private String getString(g dict, String key) {
        k node = (k) dict.a(key);
        return node != null ? node.toString() : "";
    }

    private ArrayList<String> toStringList(com.c.a.d array) {
        ArrayList<String> linkUrls = new ArrayList<>();

        if (array != null)
            for (int k = 0; k < array.b(); k++)
                linkUrls.add(((k) array.a(k)).toString());

        return linkUrls;
    }

    private ArrayList<SkinItem> parseBlocks(com.c.a.d array) {
        ArrayList<SkinItem> blocks = new ArrayList<>();
        g dict;

        // the first entry is skipped
        for (int j = 1; j < array.b(); j++) {
            dict = (g) array.a(j);
            SkinItem block = new SkinItem(getString(dict, "type"));

            switch (block.getType()) {
                case "image_gallery":
                    block.setBanner(parseBanner(dict));
                    break;
                case "table":
                    block.setGroup(parseSection(dict));
                    break;
                case "collection":
                    block.setGroup(parseSection(dict));
                    break;
            }

            blocks.add(block);
        }

        return blocks;
    }

    private ItemGroup parseSection(g dict) {
        ItemGroup section = new ItemGroup();
        h need;

        section.setName(getString(dict, "title"));
        section.setImage(getString(dict, "image"));

        need = (h) dict.a("hide_title");
        if (need != null)
            section.setPublished(need.c() == 0);

        need = (h) dict.a("is_header");
        if (need != null)
            section.setHidden(need.c() == 1);

        need = (h) dict.a("is_search");
        if (need != null)
            section.setFeatured((need.c() == 1));

        section.setTitle(getString(dict, "type"));
        section.setItems(parseBlocks((com.c.a.d) dict.a("content")));
        section.setIcon(getString(dict, "icon"));

        return section;
    }

    private ArrayList<Skin> parseTabs(com.c.a.d array) {
        ArrayList<Skin> pages = new ArrayList<>();

        g dict;
        h need;

        for (int i = 0; i < array.b(); i++) {
            dict = (g) array.a(i);
            Skin page = new Skin();
            com.c.a.d block;

            page.setTitle(getString(dict, "type"));
            page.setAuthor(getString(dict, "title"));
            page.setImageUrl(getString(dict, "image"));
            page.setFileUrl(getString(dict, "image_pressed"));

            need = (h) dict.a("is_search");
            if (need != null)
                page.setPremium(need.c() == 1);

            block = (com.c.a.d) dict.a("content");
            SkinAssets gallery = new SkinAssets();

            if (block != null && block.b() > 0) {
                dict = (g) block.a(0);

                gallery.setExtras(toStringList((com.c.a.d) dict.a("content")));
                gallery.setPreviews(toStringList((com.c.a.d) dict.a("text_array")));
            }

            page.setAssets(gallery);
            page.setItems(parseBlocks(block));
            pages.add(page);
        }

        return pages;
    }

    private Gallery parseBanner(g dict) {
        Gallery banner = new Gallery();

        banner.setImage(getString(dict, "image"));
        banner.setTitle(getString(dict, "title"));
        banner.setImages(toStringList((com.c.a.d) dict.a("content")));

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
            g dict;

            if (fromRaw)
                dict = (g) m.b(context.getResources().openRawResource(R.raw.app_plist));
            else
                dict = (g) m.a(new File(params[0]));

            Section data = new Section();

            data.setTitle(getString(dict, "type"));
            data.setSubtitle(getString(dict, "title"));

            if (data.getTitle().equals("tab"))
                data.setSkins(parseTabs((com.c.a.d) dict.a("content")));

            dict.clear();

            return data;

        } catch (IOException | ParseException | SAXException | l | ParserConfigurationException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void deliverResult(Section value) {
        super.onPostExecute(value);
        listener.onSkinSelected(value);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return parseCatalog((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Section) o);
    }

}
