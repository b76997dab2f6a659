/*
 * Runs the Partners, Feed and More screens end to end against a local blog server seeded with each
 * test's JSON, and tests timeAgo directly. open launches the app, taps the given side menu row,
 * checks the title bar and waits for the list to fill. A row's tap is then checked through the
 * next intent the activity started. gmt builds timestamps a set number of milliseconds in the
 * past, so the expected ages hold whenever the tests run.
 */
package com.dradetro.worldoftechnology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.worldoftechnology.helper.AppConstantData;
import com.dradetro.worldoftechnology.latest.LatestDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/** Partners, Feed and More: lists from the server whose rows open a link, an article or a store page. */
public class ListScreensTest extends AppTestBase {

    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;

    /**
     * Uses GMT with a fixed locale and the same pattern FeedFragment passes to timeAgo, so the
     * dates read back as the intended ages.
     */
    private static String gmt(long millisAgo) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(System.currentTimeMillis() - millisAgo));
    }

    private RecyclerView open(String data, int menuRow, String title, int rows) throws Exception {
        launch(data);
        openMenuRow(menuRow);
        // The title must already show the target screen, which proves the menu row opened the
        // right fragment before the list is inspected.
        assertEquals(title, main.mTvTitle.getText().toString());
        // Waits until rvList in the frame holds at least rows items, so a slow answer does not
        // make the row lookups that follow fail.
        return waitForRows(main.findViewById(R.id.frame_layout), R.id.rvList, rows);
    }

    private void assertTapViews(RecyclerView list, int position, String uri) throws InterruptedException {
        row(list, position).performClick();
        Intent intent = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Passes only for an ACTION_VIEW whose data equals the given URI exactly.
        assertEquals(Uri.parse(uri), intent.getData());
    }

    @Test
    public void partnersAreListedAndARowOpensItsLink() throws Exception {
        RecyclerView list = open("""
                {"partners": [{"name": "Gadget Weekly", "link": "http://partners.example/gw"},
                              {"name": "Code Corner", "link": "http://partners.example/cc"}]}""", 3, "Partners", 2);
        assertEquals("Gadget Weekly", text(row(list, 0), R.id.txtTitle));
        assertTapViews(list, 1, "http://partners.example/cc");
    }

    @Test
    public void feedListsEntriesNewestFirstWithTheirAgeAndAnEntryOpensItsArticle() throws Exception {
        // The posts are sent oldest first but expected newest first, so the order comes from the
        // server's answer, which ServerListFragment keeps. The ages, 2 days 1 hour and 3 hours 1
        // minute, sit inside their units with some margin.
        RecyclerView list = open("{\"posts\": [{\"id\": 41, \"title\": \"Older\", \"date\": \"" + gmt(2 * DAY + HOUR)
                + "\"}, {\"id\": 42, \"title\": \"Newer\", \"date\": \"" + gmt(3 * HOUR + 60_000) + "\"}]}", 4, "Feed", 2);
        assertEquals("Newer\n3 hours ago", text(row(list, 0), R.id.txtTitle));
        assertEquals("Older\n2 days ago", text(row(list, 1), R.id.txtTitle));
        row(list, 1).performClick();
        assertEquals(LatestDetailActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Row 1 is Older, so post_id must hold its id; the number 41 in the data arrives as the
        // string "41" through getString.
        assertEquals("41", AppConstantData.post_id);
    }

    @Test
    public void moreListsTheMakersAppsAndARowOpensItsStorePage() throws Exception {
        RecyclerView list = open("""
                {"apps": [{"name": "Tech Quiz", "package": "com.dradetro.techquiz"}]}""", 5, "More", 1);
        assertEquals("Tech Quiz", text(row(list, 0), R.id.txtTitle));
        // For More, the market link is the intent that is started, not the web store page.
        assertTapViews(list, 0, "market://details?id=com.dradetro.techquiz");
    }

    @Test
    public void timeAgoNamesTheLargestWholeUnit() throws Exception {
        String format = "yyyy-MM-dd HH:mm:ss";
        // An empty date gives an empty string instead of an error.
        assertEquals("", AppConstantData.timeAgo("", format));
        assertEquals("just now", AppConstantData.timeAgo(gmt(0), format));
        // the date has whole seconds, so the age may read one second more
        assertTrue(AppConstantData.timeAgo(gmt(30_000), format).matches("3[01] seconds ago"));
        // 90 seconds reads as "1 min ago", because counts are cut to whole units and a count of
        // one uses the singular form.
        assertEquals("1 min ago", AppConstantData.timeAgo(gmt(90_000), format));
        assertEquals("5 minutes ago", AppConstantData.timeAgo(gmt(5 * 60_000 + 1000), format));
        assertEquals("1 hour ago", AppConstantData.timeAgo(gmt(HOUR + 1000), format));
        assertEquals("1 day ago", AppConstantData.timeAgo(gmt(DAY + HOUR), format));
        // Weeks begin at seven days: 8 days gives 1 week and 22 days gives 3 weeks, with the count
        // cut down to a whole number.
        assertEquals("1 week ago", AppConstantData.timeAgo(gmt(8 * DAY), format));
        assertEquals("3 weeks ago", AppConstantData.timeAgo(gmt(22 * DAY), format));
        // Months take over from weeks before 45 days and years before 400 days, so 340 days still
        // reads as 11 months.
        assertEquals("1 month ago", AppConstantData.timeAgo(gmt(45 * DAY), format));
        assertEquals("11 months ago", AppConstantData.timeAgo(gmt(340 * DAY), format));
        assertEquals("1 year ago", AppConstantData.timeAgo(gmt(400 * DAY), format));
        assertEquals("2 years ago", AppConstantData.timeAgo(gmt(800 * DAY), format));
    }
}
