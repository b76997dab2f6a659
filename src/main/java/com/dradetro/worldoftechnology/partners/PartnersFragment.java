/*
 * Gives ServerListFragment the partners request and the name field for its rows. A tapped record's
 * link string is parsed into a URI and opened with an ACTION_VIEW intent.
 */
package com.dradetro.worldoftechnology.partners;

import android.content.Intent;
import android.net.Uri;

import com.dradetro.worldoftechnology.helper.ServerListFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The blog's partners by name. A tap opens the partner's link.
 */
public class PartnersFragment extends ServerListFragment {

    public PartnersFragment() {
        super("http://blog.example/wp-content/themes/app/post_new.php?", "partners", "name");
    }

    @Override
    protected void onRecordClicked(JSONObject record) throws JSONException {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(record.getString("link"))));
    }
}
