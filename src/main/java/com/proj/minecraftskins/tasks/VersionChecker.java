/*
 * Checks for a newer catalog. loadVersionFile has VersionLoader parse a version plist from a file.
 * onVersionLoaded compares its label with the stored "database_version" and, if they differ,
 * downloads first_view_temp.plist into the app's external data folder. onDownloadFinished then
 * renames the temp files to their final names and stores the paths, the version and the update
 * texts in preferences, with need_alert set. versionInfo carries the loaded info from the first
 * callback to the second.
 */
package com.proj.minecraftskins.tasks;

import android.content.Context;
import android.os.Environment;

import com.proj.minecraftskins.data.PreferenceStore;
import com.proj.minecraftskins.models.SkinInfo;
import com.proj.minecraftskins.listeners.FavoriteChangeListener;
import com.proj.minecraftskins.listeners.SwipeListener;
import com.proj.minecraftskins.util.AppUtils;
import com.proj.minecraftskins.util.AsyncTaskRunner;
import com.proj.minecraftskins.util.DialogManager;

import java.io.File;
import java.security.GeneralSecurityException;

public class VersionChecker implements FavoriteChangeListener, SwipeListener {

    private Context context;
    private String dataDir = Environment.getExternalStorageDirectory() + File.separator + "Android/data/";
    private PreferenceStore preferences;
    private String secretKey = "bkof/N51VFQ2E6W2134O5t8nT4AkG6u11iuTnetUgSoqsi31CPuN7wgbCxFvTym0iM1A8WNSPIRfFoG8x1lbPM7in8XatXpjFj8TTZE16xQ=";
    private SkinInfo versionInfo;
    private DialogManager progressDialog;

    public VersionChecker(Context context) {
        this.context = context;

        preferences = PreferenceStore.getInstance(context);
        dataDir += context.getApplicationContext().getPackageName();
        progressDialog = new DialogManager(context);
    }

    /**
     * Called with the version info loaded by
     * <code>#loadVersionFile</code>
     */
    @Override
    public void onVersionLoaded(SkinInfo value, boolean fromRaw) {
        // A null result from a failed parse, or a label equal to the stored version, starts no
        // download.
        if (value != null && !preferences.getString("database_version").equals(value.getLabel())) {

            versionInfo = value;

            // No dialog, a fixed file name without a header extension, and request id 0.
            FileDownloader downloader = new FileDownloader(context, this, "first_view_temp.plist", dataDir, false, false, 0);

            try {

                // The download URL is whatever com.d.a.a.a returns for progressDialog's title and
                // secretKey; a GeneralSecurityException from it means no download is started.
                AsyncTaskRunner.executeTask(downloader, com.d.a.a.a(progressDialog.getTitle(), secretKey));

            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDownloadFinished(boolean value, int requestId) {
        if (value) {
            String filePath = dataDir + File.separator + "database.plist";
            String filePath2 = dataDir + File.separator + "first_view.plist";

            // Both temp files are moved to their final names, so SplashScreen finds
            // "data_plist_path" pointing to an existing first_view.plist on its next load.
            AppUtils.renameFile(dataDir + File.separator + "first_view_temp.plist", filePath2);
            AppUtils.renameFile(dataDir + File.separator + "database_temp.plist", filePath);

            preferences.putString("database_plist_path", filePath);
            // versionInfo was set in onVersionLoaded before the download started, so it is
            // non-null when a download reports success.
            preferences.putString("database_version", versionInfo.getLabel());
            preferences.putString("data_plist_path", filePath2);
            preferences.putString("update_message", versionInfo.getThumbnail());
            preferences.putString("db_title", versionInfo.getDescription());
            preferences.putString("go_package", versionInfo.getUrl());
            preferences.putBoolean("need_alert", true);
        }
    }

    public void loadVersionFile(String filePath) {
        // fromRaw is false, so filePath must name a readable plist file.
        AsyncTaskRunner.executeTask(new VersionLoader(context, this, false), filePath);
    }

}
