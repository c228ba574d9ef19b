/*
 * Robolectric tests that drive MainActivity the way a user would, starting each time from
 * AppStart.launch. They tap tabs, rows, grid cells, icons and keys, then read back the fragment in
 * the container, its titles, adapter counts, colours, alphas and dialogs. The helpers look views
 * up inside whichever fragment is in the container, so one id reaches the screen now showing. Each
 * action that changes screens or opens a dialog is followed by AppStart.idle, so queued
 * transactions and dialogs run before the asserts.
 */
package com.proj.minecraftskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.activ.MainActivity;
import com.proj.minecraftskins.fragments.FavoritesFragment;
import com.proj.minecraftskins.fragments.GridFragment;
import com.proj.minecraftskins.fragments.ListFragment;
import com.proj.minecraftskins.fragments.PreviewFragment;
import com.proj.minecraftskins.models.SkinItem;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private MainActivity main;

    @Before
    public void start() {
        // A fresh launch for every test, so each one starts on tab 0's list screen.
        main = AppStart.launch();
    }

    private Fragment screen() {
        // This is the fragment the last transaction put in the container, and find and title read
        // from its view.
        return main.getFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private View find(int id) {
        return screen().getView().findViewById(id);
    }

    private void clickTab(int index) {
        ((LinearLayout) main.findViewById(R.id.linearLayoutTabHost)).getChildAt(index).performClick();
        AppStart.idle();
    }

    private void clickRow(int id, int position) {
        AdapterView<?> rows = (AdapterView<?>) find(id);
        // The row view is built from the adapter for that position, not taken from the laid-out
        // list, so the click does not depend on the list having drawn that row.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
        AppStart.idle();
    }

    private int tabColor(int index) {
        View tab = ((LinearLayout) main.findViewById(R.id.linearLayoutTabHost)).getChildAt(index);
        // Tabs must have a plain colour background, or the cast fails.
        return ((ColorDrawable) tab.getBackground()).getColor();
    }

    private String title() {
        return ((TextView) find(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void tabsSwitchScreensAndColourTheCurrentOne() {
        int active = main.getColor(R.color.active_tab);
        int inactive = main.getColor(R.color.inactive_tab);
        // Only the current tab carries the active colour, and at launch that is tab 0.
        assertEquals(active, tabColor(0));

        clickTab(1);
        assertTrue(screen() instanceof GridFragment);
        assertEquals("Skins", title());
        assertEquals(3, ((AdapterView<?>) find(R.id.gridViewItems)).getAdapter().getCount());
        assertEquals(inactive, tabColor(0));
        assertEquals(active, tabColor(1));

        clickTab(2);
        assertTrue(screen() instanceof FavoritesFragment);
        assertEquals(inactive, tabColor(1));
        assertEquals(active, tabColor(2));

        clickTab(0);
        assertTrue(screen() instanceof ListFragment);
    }

    @Test
    public void aRowReusedForAnItemWithoutPicturesKeepsNoneOfTheLastItems() {
        AdapterView<?> rows = (AdapterView<?>) find(R.id.listViewItems);
        ((SkinItem) rows.getAdapter().getItem(0)).getContent().setImage("");
        View row = rows.getAdapter().getView(1, null, rows);
        assertNotNull(((ImageView) row.findViewById(R.id.ivBg)).getDrawable());

        // Row 1's view, which has a background drawable, is passed back as convertView for row 0.
        // Binding must clear both images rather than keep row 1's.
        rows.getAdapter().getView(0, row, rows);
        assertNull(((ImageView) row.findViewById(R.id.ivBg)).getDrawable());
        assertNull(((ImageView) row.findViewById(R.id.ivIcon)).getDrawable());
    }

    @Test
    public void searchFiltersByTitleIgnoringCaseAndClearBringsTheListBack() {
        EditText search = (EditText) find(R.id.etSearch);
        // Matching ignores case, so "CAPES" keeps 2 of the 3 rows and shows the clear icon.
        search.setText("CAPES");
        assertEquals(2, ((AdapterView<?>) find(R.id.listViewItems)).getAdapter().getCount());
        assertEquals(View.VISIBLE, find(R.id.ivIconClear).getVisibility());

        search.setText("red");
        assertEquals(1, ((AdapterView<?>) find(R.id.listViewItems)).getAdapter().getCount());

        // Clear empties the text, restores all 3 rows and hides the icon again as INVISIBLE, not
        // GONE.
        find(R.id.ivIconClear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(3, ((AdapterView<?>) find(R.id.listViewItems)).getAdapter().getCount());
        assertEquals(View.INVISIBLE, find(R.id.ivIconClear).getVisibility());
    }

    @Test
    public void rowsOpenNestedListsGridsOrTheShopAndBackReturns() {
        // Row 1 opens a nested list with its own title, a visible back icon and 2 rows.
        clickRow(R.id.listViewItems, 1);
        assertTrue(screen() instanceof ListFragment);
        assertEquals("Classic Capes", title());
        assertEquals(View.VISIBLE, find(R.id.ivBack).getVisibility());
        assertEquals(2, ((AdapterView<?>) find(R.id.listViewItems)).getAdapter().getCount());

        // The on-screen back icon pops to the top list, whose back icon is hidden again.
        find(R.id.ivBack).performClick();
        AppStart.idle();
        assertEquals("Capes", title());
        assertEquals(View.INVISIBLE, find(R.id.ivBack).getVisibility());

        clickRow(R.id.listViewItems, 2);
        assertTrue(screen() instanceof GridFragment);
        assertEquals("Rare Capes", title());

        // The hardware back key also pops a nested screen, here the grid opened from row 2.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStart.idle();
        assertTrue(screen() instanceof ListFragment);

        // Row 0 does not navigate: the list stays and the shop dialog opens instead.
        clickRow(R.id.listViewItems, 0);
        assertTrue(screen() instanceof ListFragment);
        AlertDialog shop = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.shop_msg), shadowOf(shop).getMessage().toString());
    }

    @Test
    public void gridCellsOpenTheShopAndNestedListsToo() {
        clickTab(1);
        // Grid cell 2 opens a nested list and cell 0 opens the shop, just as rows do in the list.
        clickRow(R.id.gridViewItems, 2);
        assertTrue(screen() instanceof ListFragment);
        assertEquals("Night Skins", title());

        find(R.id.ivBack).performClick();
        AppStart.idle();
        clickRow(R.id.gridViewItems, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void usagePagerShowsCaptionsAndDimsTheArrowsAtTheEnds() {
        clickTab(1);
        find(R.id.cardViewUsage).performClick();
        AppStart.idle();
        assertTrue(screen() instanceof PreviewFragment);
        ViewPager pager = (ViewPager) find(R.id.viewPager);
        ImageView prev = (ImageView) find(R.id.ivPreviewPrev);
        ImageView next = (ImageView) find(R.id.ivPreviewNext);
        TextView caption = (TextView) find(R.id.tvPreviewText);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Pick a skin", caption.getText().toString());
        // On page 0 the previous arrow is dimmed to half alpha and the next arrow is at full
        // alpha.
        assertEquals(0.5f, prev.getAlpha(), 0f);
        assertEquals(1f, next.getAlpha(), 0f);

        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Save or install it", caption.getText().toString());
        assertEquals(1f, prev.getAlpha(), 0f);

        // From page 1, two more clicks stop at the last page, 2, where next dims to 0.5. The extra
        // click does not wrap.
        next.performClick();
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0.5f, next.getAlpha(), 0f);

        // Stepping back from the last page restores next to full alpha and shows page 1's caption.
        prev.performClick();
        assertEquals("Save or install it", caption.getText().toString());
        assertEquals(1f, next.getAlpha(), 0f);
    }

    @Test
    public void aNestedGridsUsageCardOpensAnEmptyPager() {
        // Row 2's nested grid also has a usage card, but its pager has no pages.
        clickRow(R.id.listViewItems, 2);
        find(R.id.cardViewUsage).performClick();
        AppStart.idle();
        assertTrue(screen() instanceof PreviewFragment);
        assertEquals(0, ((ViewPager) find(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void backOnTheMainScreenAsksBeforeLeaving() {
        // On the top screen, back does not leave at once; it shows the exit question.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_msg), shadowOf(exit).getMessage().toString());

        // The negative button closes the dialog and leaves the activity running.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppStart.idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    private void tap() {
        long now = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at (10, 10) make one tap.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        AppStart.idle();
    }

    @Test
    public void tapsAreCountedAndResetWhenAnotherAppIsOnTop() {
        Application app = (Application) main.getApplication();
        // Two taps count to 2, and the third resets the count to 0 with ready still false. The
        // next round counts to 4 and only resets on the fifth tap.
        tap();
        tap();
        assertEquals(2, app.pendingShows);
        tap();
        assertEquals(0, app.pendingShows);
        assertFalse(app.ready);
        for (int i = 0; i < 4; i++)
            tap();
        assertEquals(4, app.pendingShows);
        tap();
        assertEquals(0, app.pendingShows);

        tap();
        // AppUtils.isOtherAppOnTop reports a foreground process with another name as another app
        // on top.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "com.example.other";
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        // onStop is protected, so it is called by reflection. With another app in front, it drops
        // the one pending tap and sets ready.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(main, "onStop");
        assertEquals(0, app.pendingShows);
        assertTrue(app.ready);
    }
}
