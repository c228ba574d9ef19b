/*
 * Presenter for one skin's detail screen, built around a Gallery. start shows the first image and
 * text and hides the add-to-favorites action when the title is already a favorite. saveSkin and
 * installIntoGame both download the first link with FileDownloader, under request ids 0 and 1.
 * onDownloadFinished branches on that id to show a message or a follow-up choice. Choice
 * confirmations either open the store page of the game package or launch the game.
 */
package com.proj.minecraftskins.presenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.views.TitleView;
import com.proj.minecraftskins.data.SkinDatabase;
import com.proj.minecraftskins.listeners.ItemRemoveListener;
import com.proj.minecraftskins.listeners.SwipeListener;
import com.proj.minecraftskins.models.Gallery;
import com.proj.minecraftskins.tasks.FileDownloader;
import com.proj.minecraftskins.listeners2.SearchListener;
import com.proj.minecraftskins.util.AppUtils;
import com.proj.minecraftskins.util.AsyncTaskRunner;
import com.proj.minecraftskins.util.DialogManager;

import java.io.File;
import java.util.List;

public class MainActionPresenter extends BasePresenter implements
		ItemRemoveListener, SwipeListener, TitleView {
	private SearchListener view;
	private Gallery data;
	private DialogManager dialogs;
	private SkinDatabase database;

	public MainActionPresenter(Context ctx, SearchListener v, Gallery values) {
		super(ctx);
		view = v;
		data = values;
		dialogs = new DialogManager(ctx, this);
		database = new SkinDatabase(ctx);
	}

	/**
	 * getLaunchIntentForPackage returns null when the package has no launcher entry, for example
	 * when it is not installed; then nothing starts and the method returns false.
	 */
	private boolean launchApp(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage(packageName);

		if (launchIntent == null)
			return false;

		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		context.startActivity(launchIntent);

		return true;
	}

	/**
	 * A linear scan of all installed applications for an exact package name match.
	 */
	private boolean isAppInstalled(String packageName) {
		List<ApplicationInfo> packages;
		PackageManager pm;
		pm = context.getPackageManager();
		packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(packageName))
				return true;
		}
		return false;
	}

	@Override
	public void start() {
		if (view != null) {
			// Each list is used only when it is non-null and non-empty, and only its first element
			// is passed on.
			if (data.getImages() != null && data.getImages().size() > 0) {
				view.onQuerySubmitted(data.getImages().get(0));
			}
			if (data.getTexts() != null && data.getTexts().size() > 0)
				view.onQueryChanged(data.getTexts().get(0));
			// Favorites are looked up by title.
			if (database.isFavorite(data.getTitle())) {
				view.hideAddToFavorites();
			}
		}
	}

	@Override
	public void onChoiceConfirmed(int pos) {
		// A pos of 0 opens the store listing of the game package; any other value launches the
		// game.
		if (pos == 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id="
					+ context.getString(R.string.game_package_id)));
			try {
				// With no app to handle the market: URI, startActivity throws
				// ActivityNotFoundException; a toast is shown instead of crashing.
				context.startActivity(intent);
			} catch (ActivityNotFoundException anf) {
				Toast.makeText(context, context.getString(R.string.no_market),
						Toast.LENGTH_LONG).show();
			}
		} else {
			launchApp(context, context.getString(R.string.game_package_id));
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void addToFavorites() {
		database.addFavorite(data);
	}

	@Override
	public void installIntoGame() {
		// When the game is installed, the skin is written as custom.png under its folder with
		// request id 1; otherwise the user gets a choice dialog.
		if (isAppInstalled(context.getString(R.string.game_package_id))) {
			// Install the skin straight into the game's folder
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + "games/com.mojang/minecraftpe";
			FileDownloader task = new FileDownloader(context, this,
					"custom.png", path, true, false, 1);
			// With no links nothing is downloaded and onDownloadFinished is never called.
			if (data.getLinks() != null && data.getLinks().size() > 0)
				AsyncTaskRunner.executeTask(task, data.getLinks().get(0));
		} else {
			dialogs.showChoiceDialog(0,
					context.getString(R.string.ch_game_yes),
					context.getString(R.string.ch_game_no),
					context.getString(R.string.ch_game_title),
					context.getString(R.string.ch_game_msg));
		}
	}

	@Override
	public void saveSkin(String title) {
		// The file goes to a folder named by the map_title string on external storage; a title
		// such as "Red Cape" becomes the toFileName result plus ".png", under request id 0.
		String path = Environment.getExternalStorageDirectory() + File.separator
				+ context.getString(R.string.map_title);
		title = AppUtils.toFileName(title) + ".png";
		FileDownloader task = new FileDownloader(context, this, title, path,
				true, false, 0);
		if (data.getLinks() != null && data.getLinks().size() > 0)
			AsyncTaskRunner.executeTask(task, data.getLinks().get(0));
	}

	@Override
	public void onDownloadFinished(boolean b, int reqId) {
		// Id 0 (save) shows either a success or an error message; any other id (install) offers
		// choice dialog 1 on success or shows the error.
		if (reqId == 0) {
			if (b) {
				dialogs.showMessage(getString2(R.string.desc_success),
						"", context);
			} else {
				dialogs.showMessage(getString2(R.string.error_download),
						"", context);
			}
		} else {
			if (b) {
				dialogs.showChoiceDialog(1,
						context.getString(R.string.desc_complete_yes),
						context.getString(R.string.desc_complete_no),
						context.getString(R.string.desc_complete_title),
						context.getString(R.string.desc_complete_msg));
			} else {
				dialogs.showMessage(getString2(R.string.error_download),
						"", context);
			}
		}
		// The view is notified after every download, whatever the result.
		if (view != null)
			view.onSearchClosed();
	}
}
