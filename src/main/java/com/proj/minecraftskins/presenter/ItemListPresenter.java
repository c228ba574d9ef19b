/*
 * Presenter for the favorites list. start loads the favorites from SkinDatabase into items and
 * hands both the list and the swipe menu creator to the FavoritesListener. removeFavorite and
 * openFavorite index that same items list by row position, so start must run before either is
 * used. A deletion closes the open swipe menu, then removes the row on the main thread after a
 * short delay.
 */
package com.proj.minecraftskins.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.views.PageView;
import com.proj.minecraftskins.data.SkinDatabase;
import com.proj.minecraftskins.fragments.ImageFragment;
import com.proj.minecraftskins.models.Gallery;
import com.proj.minecraftskins.models.SkinItem;
import com.proj.minecraftskins.listeners2.FavoritesListener;

import java.util.ArrayList;

public class ItemListPresenter extends BasePresenter implements PageView {
	private FavoritesListener view;
	private SkinDatabase database;
	private ArrayList<SkinItem> items;
	private Handler handler;
	/**
	 * Builds one red delete item per swiped row, with its width and label taken from resources.
	 */
	private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem item = new SwipeMenuItem(context);
			item.setBackground(R.color.red);
			item.setWidth(getDimenPixels(R.dimen.swipe_menu_width));
			item.setTitle(getString2(R.string.delete));
			item.setTitleSize(17);
			item.setTitleColor(Color.WHITE);
			menu.addMenuItem(item);
		}
	};

	public ItemListPresenter(Context ctx, FavoritesListener v) {
		super(ctx);
		view = v;
		database = new SkinDatabase(ctx);
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void start() {
		if (view != null) {
			items = database.getFavorites();
			view.onItemsLoaded(items);
			view.onMenuCreated(swipeMenuCreator);
		}
	}

	@Override
	public void removeFavorite(final int pos) {
		// Deletes by the content id of the row at pos; a result of -1 counts as failure, and then
		// the menu stays open and no row is removed.
		int result = database.deleteFavorite(items.get(pos).getContent().getId());
		if (result != -1) {
			view.closeMenu();
			// Let the swipe menu close before the row is removed
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// pos is final so the Runnable can capture it, and the main-looper handler
					// runs it on the UI thread 200 ms later.
					view.onItemRemoved(pos);
				}
			}, 200);
		}
	}

	@Override
	public void openFavorite(int pos) {
		if (view != null) {
			// Only "image_gallery" favorites open anything, via an ImageFragment; other types are
			// ignored.
			switch (items.get(pos).getType()) {
			case "image_gallery":
				Gallery obj = (Gallery) items.get(pos).getContent();
				view.showFragment(ImageFragment
						.newInstance(obj, obj.getTitle()));
				break;
			}
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void stop() {
	}

}
