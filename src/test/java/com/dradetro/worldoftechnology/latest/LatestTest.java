/*
 * Tests the Latest list built from the WordPress posts answer: titles and excerpts with their HTML
 * entities handled, and thumbnails taken from each post's content. The loader image shows only
 * while a thumbnail loads, and a tap opens the post's article. The second test checks that a
 * reused row does not keep a thumbnail that belongs to another post.
 */
package com.dradetro.worldoftechnology.latest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import blogserver.AppHost;

import com.dradetro.worldoftechnology.AppTestBase;
import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.helper.AppConstantData;

import org.junit.Test;

public class LatestTest extends AppTestBase {

    /**
     * Post 7 has only a featured image, post 8 only a part followed by an image, and post 9
     * neither. The server puts the featured image first in the content, so 7 and 8 get a thumbnail
     * and 9 does not.
     */
    private static final String DATA = """
            {"posts": [
              {"id": 7, "title": "First &amp; best", "excerpt": "One&nbsp;excerpt", "image": "http://blog.example/i/7.png"},
              {"id": 8, "title": "Second", "excerpt": "Two", "parts": ["Text"], "images": ["http://blog.example/i/8.png"]},
              {"id": 9, "title": "Third", "excerpt": "Three"}
            ]}""";

    @Test
    public void postsAppearInOrderWithThumbnailsAndATapOpensTheArticle() throws Exception {
        launch(DATA);
        RecyclerView list = waitForRows(main.findViewById(R.id.frame_layout), R.id.rvList, 3);
        // "&amp;" is decoded to "&", while "&nbsp;" vanishes instead of becoming a space, giving
        // "Oneexcerpt". The excerpt arrives wrapped in <p>, so it is compared after trimming.
        String[][] rows = {{"First & best", "Oneexcerpt"}, {"Second", "Two"}, {"Third", "Three"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(row(list, i), R.id.txtCatHead));
            assertEquals(rows[i][1], text(row(list, i), R.id.txtCatDetail).trim());
        }
        // the first <img> of a post's content is its thumbnail; the loader shows only while it loads
        View loader = row(list, 1).findViewById(R.id.imageLoader);
        AppHost.waitFor("the thumbnail", () -> loader.getVisibility() == View.GONE);
        // Post 9's content has no <img>, so its loader must already be gone, not waiting for a
        // load.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.imageLoader).getVisibility());

        row(list, 1).performClick();
        Intent started = nextStarted(main);
        assertEquals(LatestDetailActivity.class.getName(), started.getComponent().getClassName());
        // The tapped post's id is handed on through the static AppConstantData.post_id.
        assertEquals("8", AppConstantData.post_id);
    }

    @Test
    public void aRecycledRowOfAPostWithoutAnImageShowsNoEarlierThumbnail() throws Exception {
        StringBuilder posts = new StringBuilder();
        // Posts 1 to 11 carry an image. Post 12 has none and no parts, so its content holds no
        // <img> at all.
        for (int i = 1; i <= 12; i++) {
            posts.append(i > 1 ? "," : "").append("{\"id\": ").append(i).append(", \"title\": \"Post ").append(i)
                    .append(i < 12 ? "\", \"image\": \"http://blog.example/i/" + i + ".png\"}" : "\"}");
        }
        launch("{\"posts\": [" + posts + "]}");
        RecyclerView list = waitForRows(main.findViewById(R.id.frame_layout), R.id.rvList, 12);
        // scrolled down row by row, each thumbnail shown: the last row's holder is a recycled one
        for (int position = 0; position < 11; position++) {
            ImageView thumb = row(list, position).findViewById(R.id.imgThumb);
            // A row counts as loaded once its drawable no longer comes from R.drawable.loader.
            // Waiting row by row lets every earlier load finish before row 12 is bound.
            AppHost.waitFor("thumbnail " + position, () -> shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.drawable.loader);
        }
        ImageView thumb = row(list, 11).findViewById(R.id.imgThumb);
        // Post 12 must show the loader, not the thumbnail its reused holder showed last.
        assertEquals(R.drawable.loader, shadowOf(thumb.getDrawable()).getCreatedFromResId());
    }
}
