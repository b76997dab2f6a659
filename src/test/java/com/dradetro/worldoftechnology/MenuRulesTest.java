/*
 * Tests the main activity's menu rules: the rate dialog's three choices, back navigation with the
 * title bar's colour scheme, and the dialog shown when no network is active. screen returns
 * whichever fragment currently sits in frame_layout. assertScheme compares the title, its text
 * colour, the bar background and which of the two menu icons is visible.
 */
package com.dradetro.worldoftechnology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dradetro.worldoftechnology.categories.CategoryListFragment;
import com.dradetro.worldoftechnology.helper.AppConstantData;
import com.dradetro.worldoftechnology.latest.LatestListFragment;
import com.dradetro.worldoftechnology.wallpapers.WallpaperListFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Rate it, back navigation with the title bar's colours, and the no-internet dialog. */
public class MenuRulesTest extends AppTestBase {

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * whiteMenu marks the dark scheme, a white title on a black bar with the white menu icon; in
     * either scheme exactly one of the two icons is visible.
     */
    private void assertScheme(String title, int textColor, int background, boolean whiteMenu) {
        assertEquals(title, main.mTvTitle.getText().toString());
        assertEquals(ContextCompat.getColor(main, textColor), main.mTvTitle.getCurrentTextColor());
        // The cast requires the bar's background to be a ColorDrawable.
        assertEquals(ContextCompat.getColor(main, background), ((ColorDrawable) main.mLlMain.getBackground()).getColor());
        assertEquals(whiteMenu ? View.GONE : View.VISIBLE, main.mIvMenu.getVisibility());
        assertEquals(whiteMenu ? View.VISIBLE : View.GONE, main.mIvMenuWhite.getVisibility());
    }

    /**
     * Menu row 6 opens the rate dialog. The chosen view is tapped and the dialog is returned, so
     * the caller can check that the dialog has closed.
     */
    private Dialog rateDialogAfterTapping(int choice) throws Exception {
        openMenuRow(6);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        return dialog;
    }

    @Test
    public void rateItOpensTheStoreOrStoresTheChoice() throws Exception {
        // None of these checks need list data, so the server is given an empty JSON object.
        launch("{}");
        assertFalse(rateDialogAfterTapping(R.id.tvRateApp).isShowing());
        Intent intent = nextStarted(main);
        // Rate app starts the market link for the app's own package and leaves the Latest screen
        // in place.
        assertEquals(Uri.parse("market://details?id=com.dradetro.worldoftechnology"), intent.getData());
        assertTrue(screen() instanceof LatestListFragment);

        assertFalse(rateDialogAfterTapping(R.id.tvRemindLater).isShowing());
        // Remind later stores today's date in dd-MMM-yyyy form under remindmelater; don't ask
        // again stores "no" under nothanks.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), AppConstantData.getData(main, "remindmelater"));

        assertFalse(rateDialogAfterTapping(R.id.tvDontAskAgain).isShowing());
        assertEquals("no", AppConstantData.getData(main, "nothanks"));
    }

    @Test
    public void backReturnsToLatestAndOnLatestLeavesTheApp() throws Exception {
        launch("{}");
        openMenuRow(1);
        assertTrue(screen() instanceof WallpaperListFragment);
        // Wallpapers keeps the light scheme, and Categories switches to the dark one.
        assertScheme("Wallpapers", R.color.Black, R.color.white, false);

        openMenuRow(2);
        assertTrue(screen() instanceof CategoryListFragment);
        assertScheme("Categories", R.color.white, R.color.Black, true);

        // Back from any other screen returns to Latest with its light scheme instead of finishing;
        // executePendingTransactions lets screen() see the swap.
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen() instanceof LatestListFragment);
        assertScheme("Latest", R.color.Black, R.color.white, false);
        assertFalse(main.isFinishing());

        // Back on Latest is the only case that finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineAMenuRowShowsTheNoInternetDialogAndTheScreenStays() throws Exception {
        launch("{}");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Tapping Categories while offline must show the dialog instead of switching screens.
        openMenuRow(2);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.no_internet_connection), ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        assertTrue(screen() instanceof LatestListFragment);
        assertScheme("Latest", R.color.Black, R.color.white, false);

        // close_btn dismisses the no-internet dialog.
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}
