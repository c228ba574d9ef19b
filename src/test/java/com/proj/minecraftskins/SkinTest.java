/*
 * Exercises the skin screen, the favourites tab, saving a skin and installing it into the game,
 * each through MainActivity under Robolectric. A local HTTP server shared by the whole class
 * answers the download links from files under stubs/server. Each test launches the app, takes the
 * first item of the first catalogue tab as redCape, and opens it with open(). Buttons are driven
 * with press(), which also hands the fragment its storage permission answer. messageOnceDone()
 * reads the resulting AlertDialog once any progress dialog has gone.
 */
package com.proj.minecraftskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.activ.MainActivity;
import com.proj.minecraftskins.data.SkinDatabase;
import com.proj.minecraftskins.fragments.ImageFragment;
import com.proj.minecraftskins.models.Gallery;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    /**
     * Package name of the game; only the install test registers it with the package manager, so
     * elsewhere the game counts as absent.
     */
    private static final String GAME = "com.mojang.minecraftpe";
    /**
     * Started once before the first test and stopped after the last, so all tests share it.
     */
    private static HttpServer server;

    private MainActivity main;
    private Gallery redCape;

    /**
     * The content server's stand-in: serves stubs/server on the port the catalogue's links name,
     * under /chunked without a content length.
     */
    @BeforeClass
    public static void serve() throws Exception {
        // Bound to loopback on the fixed port 8765 that the download links name; a backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Dropping /chunked maps both URL forms to one file, so /chunked/skins/skin_red.png
            // serves stubs/server/skins/skin_red.png just as /skins/skin_red.png does.
            File file = new File("stubs/server" + path.replace("/chunked", ""));
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // For HttpServer a length of 0 means a chunked body with no Content-Length header,
            // which the /chunked test needs; otherwise the exact byte count is declared.
            long length = path.startsWith("/chunked") ? 0 : body.length;
            // A missing file gives 404 with length -1, which means no body, so the empty array
            // written next adds nothing.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Before
    public void start() {
        main = AppStart.launch();
        // Assumes the first item of the first tab holds a Gallery; the cast fails otherwise.
        redCape = (Gallery) ((Application) main.getApplication()).getCache().getSkins().get(0).getItems().get(0).getContent();
    }

    private ImageFragment open(Gallery gallery) {
        ImageFragment screen = ImageFragment.newInstance(gallery, gallery.getTitle());
        // commit() only queues the transaction, so AppStart.idle() is called before the caller
        // looks for the new fragment's views.
        main.getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, screen).commit();
        AppStart.idle();
        return screen;
    }

    /**
     * Looks in whatever fragment now fills the container, so after a tab click it reaches that
     * tab's views too.
     */
    private View find(int id) {
        return main.getFragmentManager().findFragmentById(R.id.fragmentContainer).getView().findViewById(id);
    }

    private void press(ImageFragment screen, int button, int permission) {
        find(button).performClick();
        // Hands the grant result straight to the fragment after the click, letting each test
        // choose granted or denied without a system prompt.
        screen.onRequestPermissionsResult(355, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{permission});
    }

    private String messageOnceDone() {
        // ProgressDialog is itself an AlertDialog, so waiting for it to be replaced is what keeps
        // the cast below from reading the progress text.
        AppStart.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void skinScreenShowsTheSkinAndStoresItAsAFavouriteOnce() {
        open(redCape);
        assertNotNull(((ImageView) find(R.id.ivPreview)).getDrawable());
        assertEquals("A bright red cape.", ((TextView) find(R.id.tvPreview)).getText().toString());
        assertEquals(View.VISIBLE, find(R.id.ivFavorites).getVisibility());

        find(R.id.ivFavorites).performClick();
        assertTrue(new SkinDatabase(main).isFavorite("Red Cape"));
        assertEquals(View.INVISIBLE, find(R.id.ivFavorites).getVisibility());

        // Reopening shows the star still hidden, so the screen reads the stored state rather than
        // only hiding the star after a click.
        open(redCape);
        assertEquals(View.INVISIBLE, find(R.id.ivFavorites).getVisibility());
    }

    @Test
    public void aSkinRecreatedFromItsParcelKeepsItsTitleAndImage() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(redCape, 0);
        parcel.setDataPosition(0);
        Gallery copy = parcel.readParcelable(Gallery.class.getClassLoader());
        assertEquals(redCape.getImage(), copy.getImage());

        open(copy);
        find(R.id.ivFavorites).performClick();
        // The copy is matched as a favourite by its title, the same as the original.
        assertTrue(new SkinDatabase(main).isFavorite("Red Cape"));
    }

    @Test
    public void favouritesListOpensTheShopAndTheSwipeMenuDeletes() {
        // Seeded straight into the database so the favourites list has exactly one row when its
        // tab opens.
        new SkinDatabase(main).addFavorite(redCape);
        ((ViewGroup) main.findViewById(R.id.linearLayoutTabHost)).getChildAt(2).performClick();
        AppStart.idle();
        ListView list = (ListView) find(R.id.listViewFavorites);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Red Cape", ((TextView) row.findViewById(R.id.tvItem)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.ivItem)).getDrawable());

        list.performItemClick(row, 0, 0);
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().equals(main.getString(R.string.shop_msg)));

        // Calls the list's long-press listener directly; the swipe list opens its row menu as a
        // dialog whose first button is delete.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView delete = (TextView) ((ViewGroup) shadowOf((AlertDialog) menu).getView()).getChildAt(0);
        assertEquals(main.getString(R.string.delete), delete.getText().toString());
        delete.performClick();
        AppStart.idle();
        assertFalse(menu.isShowing());
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(new SkinDatabase(main).getFavorites().isEmpty());
    }

    @Test
    public void saveDownloadsTheSkinToStorageOnceThePermissionIsGranted() {
        ImageFragment screen = open(redCape);
        press(screen, R.id.ivDesc, PackageManager.PERMISSION_DENIED);
        AppStart.idle();
        // A denied permission shows no dialog at all, neither progress nor result.
        assertNull(ShadowDialog.getLatestDialog());

        press(screen, R.id.ivDesc, PackageManager.PERMISSION_GRANTED);
        assertEquals(main.getString(R.string.desc_success), messageOnceDone());
        File saved = new File(Environment.getExternalStorageDirectory(), "Capes/Red_Cape.png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void aSkinSentWithoutALengthIsSavedWhole() {
        // Points the only link at the /chunked path so the file arrives with no Content-Length.
        redCape.setLinks(new java.util.ArrayList<>(Collections.singletonList("http://localhost:8765/chunked/skins/skin_red.png")));
        press(open(redCape), R.id.ivDesc, PackageManager.PERMISSION_GRANTED);
        assertEquals(main.getString(R.string.desc_success), messageOnceDone());
        // Equal lengths show the download read to the end of the chunked stream rather than
        // stopping at a declared size.
        assertEquals(new File("stubs/server/skins/skin_red.png").length(),
                new File(Environment.getExternalStorageDirectory(), "Capes/Red_Cape.png").length());
    }

    @Test
    public void aLinkThatFailsGivesTheErrorMessage() {
        redCape.setLinks(new java.util.ArrayList<>(Collections.singletonList("http://localhost:8765/skins/missing.png")));
        press(open(redCape), R.id.ivDesc, PackageManager.PERMISSION_GRANTED);
        assertEquals(main.getString(R.string.error_download), messageOnceDone());
    }

    @Test
    public void installPutsTheSkinIntoTheGameAndOpensIt() {
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        shadowOf(main.getPackageManager()).installPackage(game);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = GAME;
        launcher.activityInfo.name = GAME + ".Main";
        // Registering both INFO and LAUNCHER entries lets the package manager's launch-intent
        // lookup, which tries INFO before LAUNCHER, resolve to the game.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_INFO).setPackage(GAME), launcher);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GAME), launcher);

        press(open(redCape), R.id.ivAddToGame, PackageManager.PERMISSION_GRANTED);
        assertEquals(main.getString(R.string.desc_complete_msg), messageOnceDone());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png").length() > 0);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        // Reads the intent the positive button started and checks that it targets the game's
        // package.
        assertEquals(GAME, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void installWithoutTheGameOffersItsStorePage() {
        press(open(redCape), R.id.ivAddToGame, PackageManager.PERMISSION_GRANTED);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // With the game absent the prompt appears at once, with no progress dialog first, so no
        // wait is needed.
        assertEquals(main.getString(R.string.ch_game_msg), shadowOf(prompt).getMessage().toString());

        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        AppStart.idle();
        assertEquals("market://details?id=" + GAME, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
