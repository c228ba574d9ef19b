/*
 * Presenter over a fixed SkinItem list that reports to a GalleryListener. start sends the full
 * list and filter sends a subset matched by title. openItem routes an item by its type string to
 * one of three callbacks. It also stores a SkinAssets passed to setUsage and hands it out again in
 * openUsage. Each call does nothing while the listener is null.
 */
package com.proj.minecraftskins.presenter;

import android.content.Context;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.views.SkinDetailView;
import com.proj.minecraftskins.models.Gallery;
import com.proj.minecraftskins.models.ItemGroup;
import com.proj.minecraftskins.models.SkinAssets;
import com.proj.minecraftskins.models.SkinItem;
import com.proj.minecraftskins.listeners2.GalleryListener;

import java.util.ArrayList;

public class SearchPresenter extends BasePresenter implements SkinDetailView {
	private int actionBarHeight;
	private SkinAssets gameData;
	private GalleryListener view;
	private ArrayList<SkinItem> items;

	public SearchPresenter(Context ctx, GalleryListener v,
			ArrayList<SkinItem> values) {
		super(ctx);
		view = v;
		items = values;
		// Read once here and reused each time search is hidden.
		actionBarHeight = getDimenPixels(R.dimen.action_bar_height);
	}

	/**
	 * Case-insensitive substring match on the content title, keeping order; "cape" matches "Blue
	 * Cape", and empty text returns every item.
	 */
	private ArrayList<SkinItem> filterItems(CharSequence text) {
		ArrayList<SkinItem> newItems = new ArrayList<>();
		for (SkinItem item : items) {
			if (item.getContent().getTitle().toLowerCase()
					.contains(text.toString().toLowerCase())) {
				newItems.add(item);
			}
		}
		return newItems;
	}

	@Override
	public void openItem(SkinItem item) {
		if (view != null) {
			// Types other than these three strings show nothing.
			switch (item.getType()) {
			case "collection":
				ItemGroup obj = (ItemGroup) item.getContent();
				view.onFilterResults(obj.getItems(), obj.getTitle(),
						obj.isFeatured());
				break;
			case "table":
				ItemGroup cat = (ItemGroup) item.getContent();
				view.onSearchResults(cat.getItems(), cat.getTitle(),
						cat.isFeatured());
				break;
			case "image_gallery":
				Gallery gallery = (Gallery) item.getContent();
				view.onGalleryOpened(gallery, gallery.getTitle());
				break;
			}
		}
	}

	@Override
	public void start() {
		if (view != null) {
			view.onListLoaded(items);
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void filter(CharSequence text) {
		if (view != null) {
			view.onListLoaded(filterItems(text));
		}
	}

	@Override
	public void openUsage() {
		if (view != null) {
			// gameData stays null until setUsage runs, so an earlier openUsage passes null.
			view.onAssetsLoaded(gameData);
		}
	}

	@Override
	public void setSearchVisible(boolean value) {
		if (!value && view != null) {
			// Only hiding the search bar resets the height; showing it does nothing.
			view.setActionBarHeight(actionBarHeight);
		}
	}

	@Override
	public void setUsage(SkinAssets assets) {
		gameData = assets;
	}
}
