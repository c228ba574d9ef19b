/*
 * Checks what MainActivity shows at launch: the cached catalogue holds two tabs, and the first
 * tab's list fragment is shown with the title Capes and three rows.
 */
package com.proj.minecraftskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.activ.MainActivity;
import com.proj.minecraftskins.fragments.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsOneTabPerCatalogueTabPlusFavouritesAndTheFirstTabsRows() {
        MainActivity main = AppStart.launch();

        assertEquals(2, ((Application) main.getApplication()).getCache().getSkins().size());
        // Two catalogue tabs plus the favourites tab give three children.
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.linearLayoutTabHost)).getChildCount());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ListFragment);
        assertEquals("Capes", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        ListView rows = main.findViewById(R.id.listViewItems);
        // These rows come from the first tab, the one shown at launch.
        assertEquals(3, rows.getAdapter().getCount());
    }
}
