/*
 * Checks the app's first screen: launched on empty data, it is titled Latest and shows the
 * latest-posts list in its frame. Its side menu holds seven rows in a fixed order. Each of the two
 * menu buttons opens the drawer and closes it again, and the activity is still running afterwards.
 */
package com.dradetro.worldoftechnology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import blogserver.AppHost;

import com.dradetro.worldoftechnology.latest.LatestListFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsLatestAndBothMenuButtonsToggleTheSevenRowMenu() throws Exception {
        launch("{}");
        assertEquals("Latest", main.mTvTitle.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof LatestListFragment);

        // The adapter keeps this order, so row i must carry rows[i]. The other tests open
        // Wallpapers as row 1 and Categories as row 2, so adding or moving a menu row shifts those
        // indices too.
        String[] rows = {"Latest", "Wallpapers", "Categories", "Partners", "Feed", "More", "Rate it"};
        assertEquals(rows.length, main.mRvList.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], text(row(main.mRvList, i), R.id.txtTitle));
        }

        // Robolectric draws no frames: computeScroll stands in for the frames that move the drawer.
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        for (View button : new View[]{main.mIvMenu, main.mIvMenuWhite}) {
            button.performClick();
            AppHost.waitFor("the drawer to open", () -> {
                drawer.computeScroll();
                return drawer.isDrawerOpen(Gravity.LEFT);
            });
            button.performClick();
            AppHost.waitFor("the drawer to close", () -> {
                drawer.computeScroll();
                return !drawer.isDrawerOpen(Gravity.LEFT);
            });
        }
        assertFalse(main.isFinishing());
    }
}
