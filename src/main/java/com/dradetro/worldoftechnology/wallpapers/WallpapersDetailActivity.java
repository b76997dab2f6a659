/*
 * Shows one album's wallpapers in a two-column grid and opens a tapped one full size in
 * WallpapersGallery. onCreate binds the views, sets up the grid with an adapter over the empty
 * image list, and then calls loadItems. loadItems posts the "viewphotoalbum" function and the post
 * id from AppConstantData, then splits the first JSON object's "content" into thumbnail and image
 * URLs. Once the response is handled, the adapter is told to redraw. A progress dialog covers the
 * load, and onStop or onDestroy may close it before the response comes back.
 */
package com.dradetro.worldoftechnology.wallpapers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.helper.AppConstantData;
import com.dradetro.worldoftechnology.helper.OnItemClickListener;
import com.dradetro.worldoftechnology.helper.SpaceItemDecoration;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpapersDetailActivity extends AppCompatActivity implements OnItemClickListener {

    @BindView(R.id.btnDownload)
    Button download;
    @BindView(R.id.btnInfo)
    Button ic_share;
    @BindView(R.id.screen_title)
    TextView mTvTitle;
    @BindView(R.id.list_title)
    TextView mTvSubtitle;
    @BindView(R.id.back_btn)
    ImageButton mBtnBack;
    @BindView(R.id.rvWallpaper)
    RecyclerView mRvWallpaper;

    GridLayoutManager layoutManager;
    private SubPhotoListAdapter adapter;
    ProgressDialog dialog;
    /**
     * Both lists are appended in the same loop step, so a thumbnail and its full image share one
     * index.
     */
    private ArrayList<String> imgThumb = new ArrayList<String>();
    private ArrayList<String> image = new ArrayList<String>();
    Unbinder unbinder;

    /**
     * Holds the first album object's title with its HTML markup turned into plain text.
     */
    String albumTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpapers_detail);
        unbinder = ButterKnife.bind(this);

        Fabric.with(this, new Crashlytics());

        // The download and share buttons are hidden on this screen.
        download.setVisibility(View.GONE);
        ic_share.setVisibility(View.GONE);
        if (getIntent().hasExtra("title")) {
            mTvSubtitle.setText(getIntent().getStringExtra("title"));
            // The screen title is set only when a "title" extra came in, which also becomes the
            // subtitle.
            mTvTitle.setText(getString(R.string.wallpapers));
        }
        layoutManager = new GridLayoutManager(this, 2);
        mRvWallpaper.setLayoutManager(layoutManager);
        // The activity is passed as the click listener, so taps reach onItemClicked with the
        // tapped position.
        adapter = new SubPhotoListAdapter(this, image, this);
        mRvWallpaper.addItemDecoration(new SpaceItemDecoration(4));
        mRvWallpaper.setAdapter(adapter);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The load starts only after the adapter is attached, so the callback's
        // notifyDataSetChanged has a list to refresh.
        loadItems();
    }

    private void loadItems() {
        // This dialog stays up until the finally block below or onStop/onDestroy dismisses it.
        dialog = ProgressDialog.show(this, null,
                getString(R.string.please_wait));
        Ion.with(this)
                .load("POST", "http://www.wallpaper-host.example/blog/wp-content/themes/theme-blog/app/post_new.php?")

                .setMultipartParameter("function",
                        "viewphotoalbum")
                .setMultipartParameter("postid",
                        AppConstantData.post_id)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String response) {
                        try {
                            // A null or empty response adds no items, but the finally block still
                            // closes the dialog and refreshes the grid.
                            if (response != null && !response.equals("")) {
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() > 0) {
                                    // Only the first element of the array is read; any further
                                    // albums are ignored.
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    albumTitle = Html.fromHtml(jsonObject.getString("title"))
                                            .toString();
                                    // The web URL is stored in shared static state for other
                                    // screens rather than kept here.
                                    AppConstantData.web_url = jsonObject.getString("weburl");
                                    // content is a sequence of "thumb#;image#;" pairs
                                    String str = jsonObject.getString("content");
                                    // For example, "t1#;i1#;t2#;" gives thumbEnd 2 and imageEnd 6,
                                    // so it adds "t1" and "i1" and leaves "t2#;". That remainder
                                    // has no second "#;", so the loop stops and the unpaired
                                    // thumbnail is dropped.
                                    while (!str.equals("")) {
                                        int thumbEnd = str.indexOf("#;");
                                        if (thumbEnd < 0) {
                                            break;
                                        }
                                        int imageEnd = str.indexOf("#;", thumbEnd + 2);
                                        if (imageEnd < 0) {
                                            break;
                                        }
                                        imgThumb.add(str.substring(0, thumbEnd));
                                        image.add(str.substring(thumbEnd + 2, imageEnd));
                                        str = str.substring(imageEnd + 2);
                                    }
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } finally {
                            // The dialog may already be null if onStop dismissed and cleared it
                            // before the response came back.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the field here makes a later callback or onDestroy skip the dismiss.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onItemClicked(int position) {
        Intent intent = new Intent(this, WallpapersGallery.class);
        // The position indexes the full-size image list, not the thumbnail list.
        intent.putExtra("image", image.get(position));
        startActivity(intent);
    }
}
