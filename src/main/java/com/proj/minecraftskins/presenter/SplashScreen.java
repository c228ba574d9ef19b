/*
 * Runs the splash screen. Start launches a catalog load and records the start time. The loader
 * calls back onCatalogLoaded with the parsed Section, which is stored on the Application, and then
 * the refresh listener is notified no sooner than 2.5 seconds after start. The "data_plist_path"
 * preference decides whether the catalog comes from the bundled raw resource or from a downloaded
 * plist.
 */
package com.proj.minecraftskins.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.proj.minecraftskins.Application;
import com.proj.minecraftskins.data.PreferenceStore;
import com.proj.minecraftskins.models.Section;
import com.proj.minecraftskins.views.EmptyView;
import com.proj.minecraftskins.listeners2.RefreshListener;
import com.proj.minecraftskins.listeners.SkinSelectListener;
import com.proj.minecraftskins.tasks.CatalogLoader;
import com.proj.minecraftskins.util.AsyncTaskRunner;

import java.io.File;

public class SplashScreen extends BasePresenter implements SkinSelectListener, EmptyView {

    private RefreshListener listener;
    private PreferenceStore preferences;

    private String dataPath = Environment.getExternalStorageDirectory() + File.separator + "Android/data/";
    private long startTime;
    private Handler handler;

    public SplashScreen(Context context, RefreshListener listener) {
        super(context);

        this.listener = listener;
        this.preferences = PreferenceStore.getInstance(context);
        // dataPath becomes external storage + "Android/data/" + the package name, the same folder
        // VersionChecker downloads into.
        this.dataPath += context.getApplicationContext().getPackageName();
        this.handler = new Handler(Looper.getMainLooper());

        // The first-launch key is rewritten every time a splash presenter is built.
        preferences.putString(preferences.getFirstLaunchKey(), "mar");
    }

    private void loadData(SkinSelectListener listener) {
        String pathToCache = preferences.getString("data_plist_path");
        File file = new File(pathToCache);

        // An empty stored path, or a path whose file no longer exists, falls back to the bundled
        // catalog (fromRaw true, no file argument).
        if (pathToCache.equals("") || !file.exists()) {

            AsyncTaskRunner.executeTask(new CatalogLoader(context, listener, true));

        } else {

            // The stored path only decides which branch runs; the file read is always
            // first_view.plist under dataPath, the same name VersionChecker stores under
            // "data_plist_path".
            pathToCache = dataPath + File.separator + "first_view.plist";

            AsyncTaskRunner.executeTask(new CatalogLoader(context, listener, false), pathToCache);
        }
    }

    @Override
    public void start() {
        loadData(this);
        // The loader delivers its result through onPostExecute on the main thread, so when start
        // runs on that thread, startTime is set before onCatalogLoaded reads it.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onCatalogLoaded(final Section data) {
        // The context must be an Activity. A failed parse arrives here as null and is cached as it
        // is.
        Activity activity = (Activity) context;
        ((Application) activity.getApplication()).setCache(data);
        final long endTime = System.currentTimeMillis();

        // If loading took 900 ms, the refresh is posted 2500 - 900 = 1600 ms later; if it took
        // 3000 ms, it happens at once.
        if ((endTime - startTime) < 2500) {
            // keep the splash screen up for at least 2.5s
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onRefreshRequested();
                }
            }, 2500 - (endTime - startTime));

        } else {
            listener.onRefreshRequested();
        }
    }
}
