/*
 * Drives the Categories screen against the local blog server: the category list, the cutting of
 * long names, and a category's post sub-list loaded page by page as it is scrolled. It also covers
 * the please-wait dialogs when an answer is not JSON, and an empty page. The tests launch the app
 * on their own JSON data and open the menu's third row. The server answers on its own thread and
 * the screens update only while the main looper runs, so each step waits for rows to appear before
 * reading them.
 */
package com.dradetro.worldoftechnology.categories;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import blogserver.AppHost;
import blogserver.BlogServer;

import com.dradetro.worldoftechnology.AppTestBase;
import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.helper.AppConstantData;
import com.dradetro.worldoftechnology.latest.LatestDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoriesTest extends AppTestBase {

    /** Category 5 holds posts 1 to 25 in pages of 10; category 6 has a name of 40 characters. */
    private static String data() {
        // Posts get ids 1 to 25 and titles "Post 1" to "Post 25", and ids collects the same
        // numbers, so category 5 lists every post in order. With pagesize 10, fetchcatdata answers
        // pages of 10, 10 and 5 posts and a page count of (25 + 10 - 1) / 10 = 3.
        StringBuilder posts = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            posts.append(i > 1 ? "," : "").append("{\"id\": ").append(i).append(", \"title\": \"Post ").append(i)
                    .append("\", \"excerpt\": \"Text\", \"image\": \"http://blog.example/i/").append(i).append(".png\"}");
            ids.append(i > 1 ? "," : "").append(i);
        }
        return "{\"pagesize\": 10, \"posts\": [" + posts + "], \"categories\": ["
                + "{\"id\": 5, \"name\": \"Gadgets\", \"posts\": [" + ids + "]},"
                + "{\"id\": 6, \"name\": \"A category name of exactly forty chars!!\", \"posts\": []}]}";
    }

    private RecyclerView openCategories() throws Exception {
        launch(data());
        // Row 2 of the menu is Categories. The list must show both categories before the caller
        // reads any row.
        openMenuRow(2);
        return waitForRows(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView(), R.id.rvCategories, 2);
    }

    @Test
    public void categoriesAreListedAndACategoryOpensItsPosts() throws Exception {
        RecyclerView categories = openCategories();
        assertEquals("Categories", main.mTvTitle.getText().toString());
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals("Gadgets", text(row(categories, 0), R.id.txtCatHead));

        row(categories, 0).performClick();
        // The category id is read back from the static AppConstantData.post_id, which the tap set
        // to "5". The name travels as the "head" extra.
        Intent intent = nextStarted(main);
        assertEquals(CategoriesSubListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Gadgets", intent.getStringExtra("head"));
        assertEquals("5", AppConstantData.post_id);
        // Robolectric does not start the activity for a captured intent by itself, so it is built
        // here from that intent. The first page fills 10 rows because pagesize is 10.
        CategoriesSubListActivity posts = Robolectric.buildActivity(CategoriesSubListActivity.class, intent).setup().get();
        waitForRows(posts.getWindow().getDecorView(), R.id.rvSubCategory, 10);
        assertEquals("Gadgets", posts.mTvSubTitle.getText().toString());
    }

    @Test
    public void namesOver32CharactersAreCutTo30AndDots() throws Exception {
        // Row 1 is category 6. Its 40 characters are cut to the first 30, "A category name of
        // exactly for", followed by three dots.
        assertEquals("A category name of exactly for...", text(row(openCategories(), 1), R.id.txtCatHead));
    }

    @Test
    public void scrollingToTheEndLoadsEveryPageOnceInOrderAlsoAfterAPostWasOpened() throws Exception {
        row(openCategories(), 0).performClick();
        CategoriesSubListActivity activity = Robolectric.buildActivity(CategoriesSubListActivity.class, nextStarted(main)).setup().get();
        RecyclerView list = waitForRows(activity.getWindow().getDecorView(), R.id.rvSubCategory, 10);
        // a post of page 1 opened and its article closed: the category's next pages still load
        row(list, 2).performClick();
        assertEquals("3", AppConstantData.post_id);
        // The article goes through its whole life, from setup to destroy, so anything it does on
        // closing has run before paging goes on.
        Robolectric.buildActivity(LatestDetailActivity.class, nextStarted(activity)).setup().pause().stop().destroy();
        for (int page = 2; page <= 3; page++) {
            // Page 2 should bring the count to 20, and page 3 to min(30, 25) = 25, its last 5
            // posts.
            int count = Math.min(page * 10, 25);
            // 100000 px is far beyond the height of the rows, so one call reaches the end of the
            // list.
            list.scrollBy(0, 100000);
            AppHost.waitFor("page " + page, () -> list.getAdapter().getItemCount() >= count);
        }
        // scrolled to the end once more: no page past the last is asked for
        list.scrollBy(0, 100000);
        // No condition can show that a request was not made, so this only runs the looper for half
        // a second. A fourth page, or a page fetched twice, would then show up as extra or
        // repeated rows in the comparison below.
        long until = System.currentTimeMillis() + 500;
        AppHost.waitFor("a late page", () -> System.currentTimeMillis() > until);

        List<String> expected = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            expected.add("Post " + i);
        }
        // Reading every row by position also checks the count and the order: a page loaded twice
        // would push later titles out of line.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(text(row(list, i), R.id.txtCatHead));
        }
        assertEquals(expected, shown);

        // Row 24, the last row of page 3, must still open its article with id 25.
        row(list, 24).performClick();
        assertEquals(LatestDetailActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("25", AppConstantData.post_id);
    }

    @Test
    public void answersThatAreNoJsonTakeThePleaseWaitDialogDownOnTheListAndAFirstPage() throws Exception {
        launch(data());
        // With the server set to answer HTML, the category list and a sub-list opened without
        // extras must both take their dialogs down.
        serverAnswers("<b>Fatal error</b>");
        openMenuRow(2);
        CategoryListFragment categories = (CategoryListFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        AppHost.waitFor("the list's dialog to close", () -> !categories.dialog.isShowing());
        // Built without an intent, so it gets no extras; the test checks only that its dialog
        // closes.
        CategoriesSubListActivity posts = Robolectric.buildActivity(CategoriesSubListActivity.class).setup().get();
        AppHost.waitFor("the page's dialog to close", () -> !posts.dialog.isShowing());
    }

    @Test
    public void anEmptyNextPageIsAskedForAgainAtTheNextScrollToTheEnd() throws Exception {
        row(openCategories(), 0).performClick();
        CategoriesSubListActivity activity = Robolectric.buildActivity(CategoriesSubListActivity.class, nextStarted(main)).setup().get();
        RecyclerView list = waitForRows(activity.getWindow().getDecorView(), R.id.rvSubCategory, 10);
        // The next page comes back as an empty array, with no count object at the end.
        serverAnswers("[]");
        list.scrollBy(0, 100000);
        // Checked straight after the scroll, before the looper runs, so the bar must be shown by
        // the scroll itself.
        assertEquals(View.VISIBLE, activity.mProgressBar.getVisibility());
        AppHost.waitFor("the empty page", () -> activity.mProgressBar.getVisibility() == View.GONE);

        // A new server on the full data replaces the one answering []. The list is scrolled up and
        // then down again so that it reaches its end anew.
        stopServer();
        server = BlogServer.start(data());
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        // Exactly 20 rows, with "Post 11" at row 10, show that the empty answer added nothing and
        // that page 2, not page 3, was asked for again.
        AppHost.waitFor("page 2", () -> list.getAdapter().getItemCount() == 20);
        assertEquals("Post 11", text(row(list, 10), R.id.txtCatHead));
    }
}
