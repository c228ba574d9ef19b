/*
 * Robolectric tests of screenshot sharing and the catalogue update flow. downloadUpdate drives a
 * VersionChecker through an update; the next AppStart.launch then loads the new catalogue and
 * shows an alert built from the version's fields. The PreferenceStore singleton is cleared around
 * each test, so one test's stored version and paths never reach the next.
 */
package com.proj.minecraftskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.activ.MainActivity;
import com.proj.minecraftskins.data.PreferenceStore;
import com.proj.minecraftskins.models.SkinInfo;
import com.proj.minecraftskins.tasks.VersionChecker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareUpdateTest {

    /**
     * A tab root holding two entries. One is a table whose content is an empty dict and a "Coming
     * Soon" collection; the other is an "Empty" collection. From this the tests expect 3 tabs and
     * 1 list row.
     */
    private static final String CATALOGUE = "<plist version=\"1.0\"><dict><key>type</key><string>tab</string><key>content</key><array>"
            + "<dict><key>type</key><string>table</string><key>title</key><string>New Capes</string>"
            + "<key>image</key><string>tab_list.png</string><key>image_pressed</key><string>tab_list_on.png</string>"
            + "<key>content</key><array><dict/><dict><key>type</key><string>collection</string><key>title</key><string>Coming Soon</string></dict></array></dict>"
            + "<dict><key>type</key><string>collection</string><key>title</key><string>Empty</string>"
            + "<key>image</key><string>tab_grid.png</string><key>image_pressed</key><string>tab_grid_on.png</string></dict></array></dict></plist>";

    /** PreferenceStore keeps one instance per process; each test here starts as a fresh process. */
    @Before
    @After
    public void freshPreferences() {
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
    }

    private static File dataDir() {
        // The update files go under external storage, in the package's Android/data folder.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/com.proj.minecraftcapes");
    }

    private static SkinInfo version(String label, String storePackage) {
        SkinInfo info = new SkinInfo();
        info.setLabel(label);
        info.setThumbnail("Fresh capes are in.");
        info.setDescription("New catalogue");
        info.setUrl(storePackage);
        return info;
    }

    /** A newer version arrives: the checker asks for it, and both of its files then land on storage. */
    private static void downloadUpdate(String storePackage) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        VersionChecker checker = new VersionChecker(app);
        checker.onVersionLoaded(version("2", storePackage), false);
        dataDir().mkdirs();
        // Both files must be on storage before onDownloadFinished, which takes them up as the new
        // catalogue and version.
        Files.write(new File(dataDir(), "first_view_temp.plist").toPath(), CATALOGUE.getBytes());
        Files.write(new File(dataDir(), "database_temp.plist").toPath(),
                "<plist version=\"1.0\"><dict><key>version</key><string>2</string></dict></plist>".getBytes());
        // After this, the stored database_version is "2" and data_plist_path names an existing
        // file.
        checker.onDownloadFinished(true, 0);
    }

    @Test
    public void shareSendsAnImageOfTheScreen() {
        MainActivity main = AppStart.launch();
        // Launching may start activities of its own, so clearing them makes the next one the share
        // chooser.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void aDownloadedCatalogueIsLoadedOnTheNextStartWithTheUpdateAlert() throws IOException {
        downloadUpdate("com.example.capes");
        PreferenceStore preferences = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("2", preferences.getString("database_version"));
        assertTrue(new File(preferences.getString("data_plist_path")).exists());

        MainActivity main = AppStart.launch();
        // The downloaded catalogue now shapes the screen, with 3 tabs and 1 row.
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.linearLayoutTabHost)).getChildCount());
        assertEquals(1, ((ListView) main.findViewById(R.id.listViewItems)).getAdapter().getCount());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Fresh capes are in.", shadowOf(alert).getMessage().toString());
        // The positive button opens the store page for the package given as the version's url.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        assertEquals("market://details?id=com.example.capes", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void aMissingVersionFileChangesNothing() {
        // AsyncTasks run on the calling thread, so the load finishes within the call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new VersionChecker(RuntimeEnvironment.getApplication()).loadVersionFile(new File(dataDir(), "database_temp.plist").getPath());
        AppStart.idle();
        // A missing file leaves the version unset, which getString returns as an empty string.
        assertEquals("", PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getString("database_version"));
    }

    @Test
    public void withoutAStorePackageTheAlertIsAPlainMessage() throws IOException {
        downloadUpdate("");
        AppStart.launch();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New catalogue", shadowOf(alert).getTitle().toString());
        // With an empty url, the alert is titled with the description and its negative button is
        // hidden.
        assertEquals(android.view.View.GONE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void theMainScreenRecordsTheShippedVersionAndTheSameVersionAsksForNothing() {
        MainActivity main = AppStart.launch();
        // Granting storage permission under request code 2016 lets the main screen record the
        // version it ships with. The wait covers the background write.
        main.onRequestPermissionsResult(2016, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        PreferenceStore preferences = PreferenceStore.getInstance(main);
        AppStart.waitFor(() -> !preferences.getString("database_version").isEmpty());
        assertEquals("1", preferences.getString("database_version"));

        VersionChecker checker = new VersionChecker(main);
        checker.onVersionLoaded(version("1", ""), false);
        // The same version "1" is not kept: versionInfo stays null, so no download or alert
        // follows.
        assertNull(ReflectionHelpers.getField(checker, "versionInfo"));
    }
}
