package com.dradetro.worldoftechnology.feed;

import android.content.Intent;

import com.dradetro.worldoftechnology.helper.AppConstantData;
import com.dradetro.worldoftechnology.helper.ServerListFragment;
import com.dradetro.worldoftechnology.latest.LatestDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The blog's feed: each entry's title over how long ago it was posted. A tap opens the article.
 */
public class FeedFragment extends ServerListFragment {

    public FeedFragment() {
        super("http://blog.example/wp-content/themes/app/post_new.php?", "feed", "title");
    }

    @Override
    protected String rowTitle(JSONObject record) throws Exception {
        // The server sends the date in GMT, as timeAgo reads it.
        return super.rowTitle(record) + "\n" + AppConstantData.timeAgo(record.getString("date"), "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void onRecordClicked(JSONObject record) throws JSONException {
        AppConstantData.post_id = record.getString("id");
        startActivity(new Intent(getActivity(), LatestDetailActivity.class));
    }
}
