package com.dradetro.worldoftechnology.wallpapers;

import android.content.Intent;

import com.dradetro.worldoftechnology.helper.AppConstantData;
import com.dradetro.worldoftechnology.helper.ServerListFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallpaper albums by title. A tap opens the album's grid.
 */
public class WallpaperListFragment extends ServerListFragment {

    public WallpaperListFragment() {
        super("http://www.wallpaper-host.example/blog/wp-content/themes/theme-blog/app/post_new.php?", "photoalbums", "title");
    }

    @Override
    protected void onRecordClicked(JSONObject record) throws JSONException {
        // WallpapersDetailActivity reads the album's id from this shared field.
        AppConstantData.post_id = record.getString("id");
        Intent intent = new Intent(getActivity(), WallpapersDetailActivity.class);
        intent.putExtra("title", record.getString("title"));
        startActivity(intent);
    }
}
