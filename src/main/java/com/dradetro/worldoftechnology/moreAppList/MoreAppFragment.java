package com.dradetro.worldoftechnology.moreAppList;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dradetro.worldoftechnology.helper.ServerListFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The maker's other apps by name. A tap opens the app's store page: the market link, or the web
 * page when no store app handles it.
 */
public class MoreAppFragment extends ServerListFragment {

    public MoreAppFragment() {
        super("http://blog.example/wp-content/themes/app/post_new.php?", "moreapps", "name");
    }

    @Override
    protected void onRecordClicked(JSONObject record) throws JSONException {
        String app = record.getString("package");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app)));
        }
    }
}
