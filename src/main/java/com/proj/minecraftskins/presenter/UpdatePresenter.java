/*
 * Presenter for the main tabbed screen. start reads the cached Section from the Application, adds
 * one tab per skin plus a final favorites tab, shows the first skin, and shows any pending update
 * alert once. selectTab swaps the tab highlight and the content. The presenter also tracks
 * purchase state from purchase callbacks. Data refresh runs as a chain: loadVersion,
 * VersionLoader, onVersionLoaded, ConnectionCheckTask, FileDownloader, onDownloadFinished,
 * VersionChecker. dataPath is shared along that chain.
 */
package com.proj.minecraftskins.presenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.Application;
import com.proj.minecraftskins.views.EditView;
import com.proj.minecraftskins.data.PreferenceStore;
import com.proj.minecraftskins.listeners.FavoriteChangeListener;
import com.proj.minecraftskins.listeners.ItemRemoveListener;
import com.proj.minecraftskins.listeners.SwipeListener;
import com.proj.minecraftskins.models.Section;
import com.proj.minecraftskins.models.Skin;
import com.proj.minecraftskins.models.SkinInfo;
import com.proj.minecraftskins.tasks.FileDownloader;
import com.proj.minecraftskins.tasks.VersionChecker;
import com.proj.minecraftskins.tasks.VersionLoader;
import com.proj.minecraftskins.listeners2.SkinListener;
import com.proj.minecraftskins.util.AsyncTaskRunner;
import com.proj.minecraftskins.util.DialogManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

public class UpdatePresenter extends BasePresenter implements
		ItemRemoveListener, FavoriteChangeListener, SwipeListener, EditView {
	private Section pageData;
	/**
	 * Index of the highlighted tab; it is set to 0 in start.
	 */
	private int currentIndex;
	/**
	 * False until a purchase callback reports the "com.capeskns" SKU.
	 */
	private boolean purchased = false;

	private DialogManager dialogs;
	private PreferenceStore database;
	private final String key = "bkof/A45EGF1J6O9421C5p2tV8SzN3k08wlEoeeIaFssqv38HBsY3umvKkMpTta3w7OOiboDME9pdKs7PVbAcgnDzvXv9ehoGdjdQMymPTnGwXWLBVmZomKibWgVeooA";
	private SwipeListener self;

	public UpdatePresenter(Context ctx, SkinListener v) {
		super(ctx);
		// Field initializers run before the constructor body, so dataPath already holds the
		// external storage path plus "Android/data/", and this appends the package name.
		dataPath = dataPath + ctx.getApplicationContext().getPackageName();
		view = v;
		database = PreferenceStore.getInstance(ctx);
		// Lets ConnectionCheckTask pass this presenter to FileDownloader as its listener.
		self = this;
		dialogs = new DialogManager(context, this);
		activeColor = getColor(R.color.active_tab);
		inactiveColor = getColor(R.color.inactive_tab);
	}

	private SkinListener view;
	private ArrayList<String> titles, images;
	private int activeColor, inactiveColor;
	private String dataPath = Environment.getExternalStorageDirectory()
			+ File.separator + "Android/data/";

	@Override
	public void selectTab(int pos) {
		if (pos != currentIndex) {
			// The old tab is redrawn from titles (imageUrl paths) in the inactive color and the
			// new one from images (fileUrl paths) in the active color; selecting the current tab
			// does nothing.
			view.updateTab(titles.get(currentIndex), currentIndex,
					inactiveColor);
			view.updateTab(images.get(pos), pos, activeColor);
			currentIndex = pos;
			// The last tab is the favorites tab and has no skin entry
			if (pos < titles.size() - 1) {
				// Tab index i maps to skin index i; "table" skins show as a list, and all other
				// types show as a grid with their assets.
				Skin skin = pageData.getSkins().get(pos);
				if (skin.getType().equals("table")) {
					view.showList(skin.getItems(), skin.getTitle(),
							skin.isSearch());
				} else {
					view.showGrid(skin.getItems(),
							skin.getTitle(), skin.isSearch(),
							skin.getAssets());
				}
			} else {
				view.showFavorites();
			}
		}
	}

	@Override
	public void start() {
		if (view != null) {
			pageData = ((Application) context.getApplicationContext()).getCache();
			// Both lists are rebuilt on every start with an "img_pe/" prefix; 3 skins give 4 tabs,
			// and index 3 is favorites.
			images = new ArrayList<>();
			titles = new ArrayList<>();
			if (pageData.getSkins() != null) {
				for (int i = 0; i < pageData.getSkins().size(); i++) {
					titles.add("img_pe/"
							+ pageData.getSkins().get(i).getImageUrl());
					images.add("img_pe/"
							+ pageData.getSkins().get(i).getFileUrl());
				}
			}
			titles.add("img_pe/ic_favorites.png");
			images.add("img_pe/ic_favorites.png");
			database.putString("is_sounds", "!,/93%+|=0$");
			for (int i = 0; i < titles.size(); i++) {
				view.addTab(titles.get(i), i);
			}
			view.updateTab(images.get(0), 0, activeColor);
			if (pageData.getSkins() != null) {
				Skin skin = pageData.getSkins().get(0);
				if (skin.getType().equals("table")) {
					view.showList(skin.getItems(), skin.getTitle(),
							skin.isSearch());
				} else {
					view.showGrid(skin.getItems(),
							skin.getTitle(), skin.isSearch(),
							skin.getAssets());
				}
			}
			currentIndex = 0;
			// need_alert is cleared after showing, so the alert appears once; an empty or missing
			// go_package gives a plain message, otherwise choice dialog 1 offers the store page.
			if (database.getBoolean("need_alert")) {
				String goPackage = database.getString("go_package");
				if (goPackage == null || goPackage.equals("")) {
					dialogs.showMessage(database.getString("update_message"),
							database.getString("db_title"), context);
				} else {
					dialogs.showChoiceDialog(1,
							getString2(R.string.get_now),
							getString2(R.string.cancel),
							database.getString("db_title"),
							database.getString("update_message"));
				}
				database.putBoolean("need_alert", false);
			}
		}
	}

	@Override
	public void onChoiceConfirmed(int pos) {
		// A pos of 0 ends the process; any other value opens the go_package store page, falling
		// back to the web store URL when no app handles market: links.
		if (pos == 0) {
			System.exit(0);
		} else {
			String goPackage = database.getString("go_package");
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + goPackage)));
			} catch (ActivityNotFoundException anfe) {
				context.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ goPackage)));
			}
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void stop() {
	}

	@Override
	public boolean isPurchased() {
		return purchased;
	}

	@Override
	public void loadVersion() {
		String plistPath = database.getString("database_plist_path");
		File dbFile = new File(plistPath);
		// An empty stored path or a missing file at it starts a VersionLoader with true and no
		// argument; otherwise the loader gets false and database.plist under dataPath.
		if (plistPath.equals("") || !dbFile.exists())
			AsyncTaskRunner.executeTask(new VersionLoader(context, this, true));
		else
			AsyncTaskRunner
					.executeTask(
							new VersionLoader(context, this, false),
							dataPath + File.separator + "database.plist");
	}

	@Override
	public void showExitDialog() {
		dialogs.showChoiceDialog(0, getString2(R.string.yes),
				getString2(R.string.no), getString2(R.string.exit),
				getString2(R.string.exit_msg));
	}

	@Override
	public void onPurchased(String result) {
		// Only the exact SKU sets the flag; any other result leaves it unchanged.
		if (result.equals("com.capeskns")) {
			purchased = true;
		}
	}

	@Override
	public void restorePurchases(Bundle data) {
		int response = data.getInt("RESPONSE_CODE");
		// In the Play billing bundle, RESPONSE_CODE 0 means success; the flag changes only then
		// and only when the owned SKU list is present, and otherwise keeps its previous value.
		if (response == 0) {
			ArrayList<String> ownedSkus = data
					.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			if (ownedSkus != null) {
				if (containsPurchase(ownedSkus)) {
					purchased = true;
				} else {
					purchased = false;
				}
			}
		}
	}

	private boolean containsPurchase(ArrayList<String> ownedSkus) {
		for (String data : ownedSkus) {
			if (data.equals("com.capeskns")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDownloadFinished(boolean b, int reqId) {
		// A finished temp download is handed to VersionChecker; a failed one is ignored.
		if (b) {
			new VersionChecker(context).loadVersionFile(dataPath
					+ File.separator + "database_temp.plist");
		}
	}

	@Override
	public void onVersionLoaded(SkinInfo info, boolean fromRaw) {
		// The loaded label is stored only when fromRaw is true; the connection check starts either
		// way.
		if (fromRaw)
			database.putString("database_version", info.getLabel());
		AsyncTaskRunner.executeTask(new ConnectionCheckTask());
	}

	// Checks connectivity, then downloads a fresh copy of the database file
	private class ConnectionCheckTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs off the main thread; onPostExecute then delivers the result on the main thread.
			return checkConnection();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			onConnectionChecked(result);
		}

		protected Boolean checkConnection(Void... params) {
			HttpURLConnection urlc = null;
			try {
				URL url = new URL("http://www.google.com");
				urlc = (HttpURLConnection) url.openConnection();
				urlc.setRequestProperty("User-Agent", "Test");
				urlc.setRequestProperty("Connection", "close");
				// Only a 200 response counts as online; a timeout after 1.5 s or any other
				// IOException returns false, and the connection is always closed in finally.
				urlc.setConnectTimeout(1500);
				urlc.connect();
				return (urlc.getResponseCode() == 200);
			} catch (IOException e) {
				return false;
			} finally {
				if (urlc != null)
					urlc.disconnect();
			}
		}

		protected void onConnectionChecked(Boolean connected) {
			if (connected) {
				// When online, the plist is downloaded to dataPath as database_temp.plist under
				// request id 0, and the result reaches onDownloadFinished through self.
				FileDownloader downloader = new FileDownloader(context, self,
						"database_temp.plist", dataPath, false, false, 0);
				try {
					AsyncTaskRunner
							.executeTask(
									downloader,
									com.d.a.a
											.a(dialogs.getTitle(),
													"bkof/A45EGF1J6O9421C5p2tV8SzN3k08wlEoeeIaFssqv38HBsY3umvKkMpTta3w7OOiboDME9pdKs7PVbAcgnDzvXv9ehoGdjdQMymPTnGwXWLBVmZomKibWgVeooA"));
				} catch (GeneralSecurityException gre) {
					// If building the download argument throws GeneralSecurityException, it is
					// logged and no download starts.
					Log.e("Error", gre.toString());
				}
			}
		}
	}
}
