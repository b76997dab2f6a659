/*
 * Tests the Wallpapers section: the album list from photoalbums, an album's grid from
 * viewphotoalbum, and the full-screen picture a cell opens. It also tests the picture's download
 * button with the storage permission granted, with it refused, and with storage unmounted. The
 * download tests skip the menu and build the gallery straight from an intent carrying the
 * picture's address, with the server started on the same data. The permission and storage state
 * are set through Robolectric before the activity is created.
 */
package com.dradetro.worldoftechnology.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import blogserver.AppHost;

import com.dradetro.worldoftechnology.AppTestBase;
import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.helper.AppConstantData;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WallpapersTest extends AppTestBase {

    /**
     * Album 32 has three images. The server sends each one as a "thumb#;image#;" pair with the
     * same address twice, so the grid should get three cells.
     */
    private static final String DATA = """
            {"albums": [
              {"id": 31, "title": "Space", "images": ["http://www.wallpaper-host.example/w/s1.png"]},
              {"id": 32, "title": "Circuits", "images": ["http://www.wallpaper-host.example/w/c1.png",
                "http://www.wallpaper-host.example/w/c2.png", "http://www.wallpaper-host.example/w/c3.png"]}]}""";

    /**
     * The third image of album 32: the one the grid's last cell opens and the one the gallery
     * downloads.
     */
    private static final String IMAGE = "http://www.wallpaper-host.example/w/c3.png";

    @Test
    public void albumsAreListedAnAlbumShowsItsGridAndACellOpensItsPicture() throws Exception {
        launch(DATA);
        // Row 1 of the menu is Wallpapers.
        openMenuRow(1);
        assertEquals("Wallpapers", main.mTvTitle.getText().toString());
        RecyclerView albums = waitForRows(main.findViewById(R.id.frame_layout), R.id.rvList, 2);
        assertEquals("Space", text(row(albums, 0), R.id.txtTitle));
        assertEquals("Circuits", text(row(albums, 1), R.id.txtTitle));

        row(albums, 1).performClick();
        Intent intent = nextStarted(main);
        assertEquals(WallpapersDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Circuits", intent.getStringExtra("title"));
        // The album id is read back from the static AppConstantData.post_id; only the title
        // travels as an extra.
        assertEquals("32", AppConstantData.post_id);

        WallpapersDetailActivity album = Robolectric.buildActivity(WallpapersDetailActivity.class, intent).setup().get();
        RecyclerView grid = waitForRows(album.getWindow().getDecorView(), R.id.rvWallpaper, 3);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Circuits", album.mTvSubtitle.getText().toString());
        // Cell 2 is the third image, so the picture screen must receive c3.png as its image extra.
        row(grid, 2).performClick();
        Intent picture = nextStarted(album);
        assertEquals(WallpapersGallery.class.getName(), picture.getComponent().getClassName());
        assertEquals(IMAGE, picture.getStringExtra("image"));
    }

    @Test
    public void downloadWithPermissionSavesAPngUnderTechWorldAndRecordsIt() throws Exception {
        // Granted on the application before the gallery is built. Storage is marked mounted so
        // that the save can reach the external directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WallpapersGallery gallery = openPicture();
        gallery.btnDown.performClick();
        AppHost.waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Photo downloaded successfully", ShadowToast.getTextOfLatestToast());
        // Exactly one file must be in TechWorld, so a save made twice fails this count. A length
        // above zero shows that image bytes were written.
        File[] saved = techWorld().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
        // The saved picture must also be inserted into the media store's external images table,
        // which the shadow resolver records as an insert statement.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void downloadWithoutPermissionAsksForItAndSavesNothing() throws Exception {
        // Without a grant, the click must end in a request to write storage, and neither the
        // TechWorld folder nor a toast may appear.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WallpapersGallery gallery = openPicture();
        gallery.btnDown.performClick();
        AppHost.waitFor("the permission request", () -> shadowOf(gallery).getLastRequestedPermission() != null);

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        // The folder must not exist at all, not merely be empty.
        assertFalse(techWorld().exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWithStorageUnmountedClaimsNoSuccess() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        openPicture().btnDown.performClick();
        // No event marks a failed save, so the looper runs for a full second. After that, no toast
        // of any kind may have been shown.
        long until = System.currentTimeMillis() + 1000;
        AppHost.waitFor("the save to end", () -> System.currentTimeMillis() > until);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAlbumAnswerThatIsNoJsonTakesThePleaseWaitDialogDown() throws Exception {
        serverAnswers("<b>Fatal error</b>");
        // Built without an intent; after the HTML answer, the test checks only that its dialog
        // closes.
        WallpapersDetailActivity album = Robolectric.buildActivity(WallpapersDetailActivity.class).setup().get();
        AppHost.waitFor("the dialog to close", () -> !album.dialog.isShowing());
    }

    private WallpapersGallery openPicture() throws Exception {
        // These tests never call launch, so the server is started here. The picture is fetched
        // from it, since the server answers any .png path with its placeholder image.
        server = blogserver.BlogServer.start(DATA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpapersGallery.class).putExtra("image", IMAGE);
        WallpapersGallery gallery = Robolectric.buildActivity(WallpapersGallery.class, intent).setup().get();
        // The tests press download only after the picture has been drawn.
        AppHost.waitFor("the picture", () -> gallery.mIvPhoto.getDrawable() != null);
        return gallery;
    }

    private static File techWorld() {
        // The folder where the downloads are expected, under the external storage root.
        return new File(Environment.getExternalStorageDirectory(), "TechWorld");
    }
}
