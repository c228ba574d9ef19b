/*
 * Presenter over a fixed list of SkinItems that reports to a ListListener. start sends the full
 * list, filter sends a subset matched by title, openItem routes an item to one of three listener
 * callbacks by its type string, and setSearchVisible restores the action bar height when search is
 * hidden. Each call does nothing while the listener is null.
 */
package com.proj.minecraftskins.presenter;

import android.content.Context;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.views.PreviewView;
import com.proj.minecraftskins.models.Gallery;
import com.proj.minecraftskins.models.ItemGroup;
import com.proj.minecraftskins.models.SkinItem;
import com.proj.minecraftskins.listeners2.ListListener;

import java.util.ArrayList;

public class CollectionListPresenter extends BasePresenter implements
		PreviewView {
	private ListListener view;
	private int actionBarHeight;
	private ArrayList<SkinItem> items;

	public CollectionListPresenter(Context ctx, ListListener values,
			ArrayList<SkinItem> results) {
		super(ctx);
		view = values;
		items = results;
		// Read once at construction and reused on every hide of the search bar.
		actionBarHeight = getDimenPixels(R.dimen.action_bar_height);
	}

	/**
	 * Case-insensitive substring match on the content title that keeps the original order and
	 * leaves items unchanged; "red" matches "Dark Red Cape", and empty text matches every item.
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
			// A type other than the three strings below falls through and nothing is shown.
			switch (item.getType()) {
			case "collection":
				ItemGroup obj = (ItemGroup) item.getContent();
				view.onEntriesSorted(obj.getItems(), obj.getTitle(),
						obj.isFeatured());
				break;
			case "table":
				ItemGroup cat = (ItemGroup) item.getContent();
				view.onEntriesFiltered(cat.getItems(), cat.getTitle(),
						cat.isFeatured());
				break;
			case "image_gallery":
				Gallery gallery = (Gallery) item.getContent();
				view.onGalleryPicked(gallery, gallery.getTitle());
				break;
			}
		}
	}

	@Override
	public void start() {
		if (view != null) {
			view.onEntriesLoaded(items);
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
			view.onEntriesLoaded(filterItems(text));
		}
	}

	@Override
	public void setSearchVisible(boolean value) {
		// Showing the search bar changes nothing here; only hiding it resets the height.
		if (!value && view != null) {
			view.setActionBarHeight(actionBarHeight);
		}
	}
}
