/*
 * Tests the article screen of a post reached from the Latest list. Before Read all, it shows the
 * decoded title, the type and the first part; after it, the whole article as text and image rows.
 * Further tests cover an inline image opening full screen, sharing, the grey header that follows
 * scrolling, both back buttons, and the please-wait dialog closing when the answer is not JSON.
 * The @Before step opens post 21 as a user would and waits until the article rows are built, so
 * every test starts from a loaded article.
 */
package com.dradetro.worldoftechnology.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import blogserver.AppHost;

import com.dradetro.worldoftechnology.AppTestBase;
import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.wallpapers.WallpapersGallery;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class LatestDetailTest extends AppTestBase {

    /**
     * Two parts and two images. The server joins the parts with "\r\n[img]\r\n" for viewpost_new
     * and lists the images in imagearray, so the article should become part, image, part, image.
     * "\\r\\n" is a JSON escape, so the part itself holds real carriage returns and line feeds.
     * "&amp;" checks that the title is decoded.
     */
    private static final String DATA = """
            {"posts": [{"id": 21, "title": "Chips &amp; batteries", "type": "Review", "excerpt": "Short",
              "image": "http://blog.example/i/header.png",
              "parts": ["First part\\r\\nsecond line\\r\\n", "Version 2.5 is out at blog.example.Get it"],
              "images": ["http://blog.example/i/one.png", "https://blog.example/i/two.png"]}]}""";

    private LatestDetailActivity detail;

    /** Opens the post from the Latest list, as a user does. */
    @Before
    public void openFromLatest() throws Exception {
        launch(DATA);
        row(waitForRows(main.findViewById(R.id.frame_layout), R.id.rvList, 1), 0).performClick();
        Intent intent = nextStarted(main);
        detail = Robolectric.buildActivity(LatestDetailActivity.class, intent).setup().get();
        // tabLay gets rows only once the viewpost_new answer has been parsed, so a child count
        // above zero means the article has loaded.
        AppHost.waitFor("the article", () -> detail.tabLay.getChildCount() > 0);
    }

    @Test
    public void articleShowsTitleTypeFirstPartAndReadAllShowsPartsAndImagesInOrder() throws Exception {
        assertEquals("Chips & batteries", detail.Title.getText().toString());
        assertEquals("Review", detail.mTvArticleType.getText().toString());
        // Before Read all, the first part is shown as it came: "\r\n" kept, including the trailing
        // one.
        assertEquals("First part\r\nsecond line\r\n", detail.mTvDetail.getText().toString());
        assertEquals(View.GONE, detail.mLlArticleDetail.getVisibility());

        detail.mBtnRead.performClick();
        assertEquals(View.VISIBLE, detail.mLlArticleDetail.getVisibility());
        assertEquals(View.GONE, detail.mBtnRead.getVisibility());
        // parts split at the [img] markers, each followed by its image, http: or https:; "\r\n" become
        // line breaks, and a sentence's dot gets its space, not a number's or a host name's
        assertEquals(4, detail.tabLay.getChildCount());
        // In the built rows the trailing "\r\n" is gone and the inner one has become a single
        // "\n".
        assertEquals("First part\nsecond line", ((TextView) detail.tabLay.getChildAt(0)).getText().toString());
        assertTrue(image(1) instanceof ImageView);
        // Of the three dots in "Version 2.5 is out at blog.example.Get it", only the last gains a
        // space.
        assertEquals("Version 2.5 is out at blog.example. Get it", ((TextView) detail.tabLay.getChildAt(2)).getText().toString());
        assertTrue(image(3) instanceof ImageView);
    }

    @Test
    public void tappingAnInlineImageOpensThatImageFullScreen() throws Exception {
        image(3).performClick();
        Intent intent = nextStarted(detail);
        assertEquals(WallpapersGallery.class.getName(), intent.getComponent().getClassName());
        // An image row's id is its index in imagearray, so row 3, the second image, must hand over
        // the https address unchanged.
        assertEquals("https://blog.example/i/two.png", intent.getStringExtra("image"));
    }

    @Test
    public void anAnswerThatIsNoJsonTakesThePleaseWaitDialogDown() throws Exception {
        serverAnswers("<b>Fatal error</b>");
        // A second instance built without an intent; the test checks only that its dialog closes.
        LatestDetailActivity again = Robolectric.buildActivity(LatestDetailActivity.class).setup().get();
        AppHost.waitFor("the dialog to close", () -> !again.dialog.isShowing());
    }

    @Test
    public void shareSendsTitleAndWebLink() {
        detail.mIvBtnShare.performClick();
        Intent chooser = nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The link is the server's weburl for post 21, and the title is the decoded one, with "&"
        // rather than "&amp;".
        assertTrue(text, text.startsWith("Chips & batteries") && text.endsWith("http://blog.example/?p=21"));
    }

    @Test
    public void scrollingShowsTheGreyHeaderAndBothBackButtonsClose() {
        detail.mBtnRead.performClick();
        // Read all is pressed first, so the full article lies below the header before scrolling.
        // At 300 px the grey header must show, and back at 0 it must hide again.
        scrollTo(300);
        assertEquals(View.VISIBLE, detail.llHeaderGray.getVisibility());
        scrollTo(0);
        assertEquals(View.GONE, detail.llHeaderGray.getVisibility());

        detail.mIvBackGray.performClick();
        assertTrue(detail.isFinishing());
        // mIvBack is checked on a fresh activity because the first one is already finishing.
        LatestDetailActivity other = Robolectric.buildActivity(LatestDetailActivity.class).setup().get();
        other.mIvBack.performClick();
        assertTrue(other.isFinishing());
    }

    /** The image view of an image row: its id is the image's index, set by the activity. */
    private View image(int row) {
        // Image rows are view groups whose first child is the clickable image. Text rows are plain
        // TextViews and must not be passed here.
        return ((ViewGroup) detail.tabLay.getChildAt(row)).getChildAt(0);
    }

    private void scrollTo(int y) {
        detail.mScArticle.scrollTo(0, y);
        // Robolectric draws no frames: this stands in for the frame that reports the scroll
        ReflectionHelpers.callInstanceMethod(detail.mScArticle.getViewTreeObserver(), "dispatchOnScrollChanged");
    }
}
