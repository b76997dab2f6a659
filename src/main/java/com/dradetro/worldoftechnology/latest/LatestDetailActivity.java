/*
 * Shows one article. On creation it fetches the post whose id is held in AppConstantData.post_id
 * with an Ion multipart POST, parses the first JSON object of the returned array, and builds the
 * body as a vertical run of text rows and image rows inside tabLay. The parser fills two shared
 * lists: mainImage holds the image urls in response order, and content holds the text parts
 * interleaved with those urls. The UI pass then walks content while a separate counter walks
 * mainImage. A progress dialog covers the request and is dismissed by the callback, by onStop or
 * by onDestroy, whichever comes first.
 */
package com.dradetro.worldoftechnology.latest;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.helper.AppConstantData;
import com.dradetro.worldoftechnology.wallpapers.WallpapersGallery;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestDetailActivity extends AppCompatActivity {

    @BindView(R.id.scArticler)
    ScrollView mScArticle;
    @BindView(R.id.ivHeaderImg)
    ImageView mIvHeaderImg;
    @BindView(R.id.ivBtnBack)
    ImageButton mIvBack;
    @BindView(R.id.ivBtnBackGray)
    ImageButton mIvBackGray;
    @BindView(R.id.ivBtnShare)
    ImageButton mIvBtnShare;
    @BindView(R.id.txtArticleType)
    TextView mTvArticleType;
    @BindView(R.id.txtCatHead)
    TextView Title;
    @BindView(R.id.txtCatDetail)
    TextView mTvDetail;

    @BindView(R.id.tabLay)
    LinearLayout tabLay;

    @BindView(R.id.txtArticleDetail)
    LinearLayout mLlArticleDetail;
    @BindView(R.id.llgrayHeader)
    LinearLayout llHeaderGray;
    @BindView(R.id.btnReadAll)
    Button mBtnRead;

    Unbinder unbinder;

    ProgressDialog dialog;
    /**
     * Article body pieces in display order, with text parts and image urls alternating; the
     * getList parser fills it once and the UI runnable reads it to build tabLay.
     */
    private ArrayList<String> content = new ArrayList<>();
    /**
     * Urls from the response's imagearray, in order. Both the image rows and the gallery click
     * handler index into it, so its order must match the order in which the rows were created.
     */
    private ArrayList<String> mainImage = new ArrayList<>();
    private String articleTitle;

    /**
     * Opens the gallery on the tapped image. Each image view's id comes from the ID counter as
     * rows are built, so for one load it equals that image's index in mainImage. For example, the
     * third image row gets id 2 and sends mainImage.get(2), the whole list's toString as one
     * string, and the position 2.
     */
    View.OnClickListener image_onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ImageView iv = (ImageView) v;

            Intent intent = new Intent(LatestDetailActivity.this, WallpapersGallery.class);
            intent.putExtra("image", mainImage.get(iv.getId()));
            intent.putExtra("imageURL", mainImage.toString());
            intent.putExtra("ImagePosition", iv.getId());
            Log.v("array of url", mainImage.toString());
            startActivity(intent);

        }
    };
    /**
     * Counter for image view ids; it starts at 0 and goes up by one per image row, keeping ids in
     * step with mainImage indexes for the one getList call made in onCreate.
     */
    private int ID = 0;

    /**
     * Scratch holder for the text part being cleaned in the row loop.
     */
    private String part_str = "";
    private String webUrl = "";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latest_detail);
        unbinder = ButterKnife.bind(this);

        // Starts Crashlytics crash reporting through Fabric before any listeners are wired.
        Fabric.with(this, new Crashlytics());

        // Both back buttons, the plain one and the one on the gray header, just finish the
        // activity.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvBackGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Body is the title, a blank line, then the web url; both come from the response,
                // so they hold whatever getList last stored.
                String shareBody = articleTitle + System.getProperty("line.separator") + System.getProperty("line.separator") + AppConstantData.web_url;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setData(Uri.parse("mailto:"));
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"someone@mail.example"});
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Article");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                try {
                    // The chooser lets the user pick any app that accepts the plain-text send; if
                    // none can handle it, the toast reports that no mail client is installed.
                    startActivity(Intent.createChooser(sharingIntent, "Share Using..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(LatestDetailActivity.this, getString(R.string.there_is_no_email_client_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });
        mBtnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the short preview, which holds only the first text part, for the full
                // article layout that getList filled.
                mBtnRead.setVisibility(View.GONE);
                mLlArticleDetail.setVisibility(View.VISIBLE);
                mTvDetail.setVisibility(View.GONE);
            }
        });
        mScArticle.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The gray header appears as soon as the article is scrolled away from its top and
                // hides again at scroll position 0.
                int scrollY = mScArticle.getScrollY(); // For ScrollView
                if (scrollY > 0) {
                    llHeaderGray.setVisibility(View.VISIBLE);
                } else if (scrollY <= 0) {
                    llHeaderGray.setVisibility(View.GONE);
                }
            }
        });

        // code for show internet related error
        if (AppConstantData.hasInternetConnectivity(this, true)) {
            // The fetch runs only when the connectivity check passes; otherwise the screen keeps
            // its empty layout.
            getList();
        }
    }

    /**
     * Requests the current post and renders it. The progress dialog is shown first and is
     * dismissed on every path: the UI runnable dismisses it after both a parsed result and a null
     * result, and the JSONException handler dismisses it directly, because that path skips the
     * runnable.
     */
    public void getList() {

        dialog = ProgressDialog.show(LatestDetailActivity.this, null, getString(R.string.please_wait));

        // Posts the function name and the post id as multipart fields and receives the body as a
        // string; the callback gets a null result when the request fails.
        Ion.with(LatestDetailActivity.this)
                .load("POST", "http://blog.example/wp-content/themes/app/post_new.php?")
                .setMultipartParameter("function", "viewpost_new")
                .setMultipartParameter("postid", AppConstantData.post_id)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {

                        try {
                            // A null result skips parsing but still falls through to the runnable
                            // below, which dismisses the dialog and renders whatever content
                            // already holds.
                            if (result != null) {
                                Log.e("res ", "detail : " + result);
                                JSONArray root = new JSONArray(result);
                                if (root.length() > 0) {
                                    // only the first post of the response is shown
                                    JSONObject json_data = root.getJSONObject(0);

                                    // The title may carry HTML entities, so it is rendered to
                                    // plain text before being stored for the heading and the share
                                    // text.
                                    articleTitle = Html.fromHtml(json_data.getString("title")).toString();
                                    webUrl = json_data.getString("weburl");
                                    // Also stored in AppConstantData, where the share button reads
                                    // it.
                                    AppConstantData.web_url = webUrl;
                                    // imagearray holds a JSON array encoded as a string, so it is
                                    // parsed a second time; each element adds its image field to
                                    // mainImage.
                                    String image_array = (json_data.getString("imagearray"));

                                    JSONArray image_array_jsonArray = new JSONArray(image_array);
                                    for (int k = 0; k < image_array_jsonArray.length(); k++) {
                                        JSONObject image_array_json = image_array_jsonArray
                                                .getJSONObject(k);
                                        mainImage.add(image_array_json
                                                .getString("image"));
                                    }
                                    if (mTvArticleType != null)
                                        mTvArticleType.setText(json_data.getString("content_type"));
                                    // The header image is fitted to the view, with the loader
                                    // drawable shown while loading and on failure.
                                    if (mIvHeaderImg != null)
                                        Picasso.get().load(json_data.getString("imgurl"))
                                                .fit()
                                                .placeholder(R.drawable.loader)
                                                .error(R.drawable.loader)
                                                .into(mIvHeaderImg);

                                    // This local shadows the content list, which is why the list
                                    // is reached through LatestDetailActivity.this inside this
                                    // block.
                                    String content = json_data.getString("content");
                                    if (LatestDetailActivity.this.content != null) {
                                        // Each image marker sits on its own line in the body, and
                                        // trimming the line breaks around it keeps stray \r\n off
                                        // the ends of the split parts. For example,
                                        // "Intro\r\n[img]\r\nMore" with two urls gives the parts
                                        // Intro and More, and the list becomes Intro, url0, More,
                                        // url1.
                                        content = content.replace("\r\n[img]\r\n", "[img]");
                                        String[] stringarray = content.split("\\[img]");
                                        // text parts alternate with the matching image urls
                                        for (int j = 0; j < stringarray.length; j++) {
                                            LatestDetailActivity.this.content.add(stringarray[j].replace("[img]", ""));
                                            // Only the first part goes into the preview text shown
                                            // before Read All is tapped.
                                            if (j == 0 && mTvDetail != null) {
                                                mTvDetail.setText(stringarray[j].replace("[img]", ""));
                                            }
                                            // A url follows part j only if there is a j-th image.
                                            // With three parts and one url the list is part0,
                                            // url0, part1, part2, and urls beyond the part count
                                            // are not placed in the body.
                                            if (mainImage.size() > j)
                                                LatestDetailActivity.this.content.add(mainImage.get(j));
                                        }
                                    } else {
                                        if (mTvDetail != null) {
                                            mTvDetail.setText(Html.fromHtml(content));
                                        }
                                    }
                                }
                            }
                            // The runnable builds the body on the UI thread. Outside the parse
                            // block, content here is the list field, not the shadowing string.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    } catch (final IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (Title != null)
                                            Title.setText(articleTitle);
                                        // Cleared first so that the rows added below are the only
                                        // children of tabLay.
                                        tabLay.removeAllViews();
                                        // j counts image rows only. Urls were appended to content
                                        // in mainImage order, so the j-th url entry met here is
                                        // mainImage.get(j).
                                        int j = 0;
                                        for (int i = 0; i < content.size(); i++) {
                                            // Entries starting with a web scheme are the
                                            // interleaved urls and become image rows; everything
                                            // else is a text part.
                                            if (content.get(i).startsWith("http:") || content.get(i).startsWith("https:")) {
                                                LayoutInflater inflator = getLayoutInflater();
                                                View v = inflator.inflate(R.layout.image, null,
                                                        true);
                                                ImageView img = v.findViewById(R.id.img);
                                                img.setOnClickListener(image_onclick);
                                                img.setId(ID++);
                                                img.setImageDrawable(ContextCompat.getDrawable(LatestDetailActivity.this, R.drawable.loader));
                                                final ProgressBar loader = v.findViewById(R.id.imageLoader);
                                                // The tag joins the list position and a suffix;
                                                // position 3 gives 3image.
                                                v.setTag(i + "image");
                                                // The row's spinner stays until Picasso reports
                                                // success; on error it stays visible over the loader
                                                // drawable.
                                                loader.setVisibility(View.VISIBLE);
                                                Picasso.get()
                                                        .load(mainImage.get(j))
                                                        .placeholder(R.drawable.loader)
                                                        .error(R.drawable.loader)
                                                        .into(img, new Callback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                loader.setVisibility(View.GONE);
                                                            }

                                                            @Override
                                                            public void onError(Exception e) {
                                                                loader.setVisibility(View.VISIBLE);
                                                            }
                                                        });
                                                tabLay.addView(v);
                                                j++;
                                            } else {
                                                LayoutInflater inflator = getLayoutInflater();
                                                View v = inflator.inflate(R.layout.row, null,
                                                        true);
                                                TextView txtrow = v.findViewById(R.id.txtrow);
                                                // Each text row uses the bundled Montserrat font and
                                                // a light gray color.
                                                txtrow.setTypeface(Typeface.createFromAsset(getAssets(), "font/Montserrat-Regular.ttf"));
                                                txtrow.setTextColor(Color.parseColor("#a3a3a3"));
                                                part_str = content.get(i);
                                                // A part that is only a line break produces no row.
                                                if (!part_str.equals("\r\n")) {
                                                    // strip a leading "[img]\r\n" and a trailing "\r\n"
                                                    if (part_str.startsWith("[img]\r\n"))
                                                        part_str = part_str.substring(7, part_str.length());
                                                    if (part_str.endsWith("\r\n"))
                                                        part_str = part_str.substring(0, (part_str.length() - 2));
                                                    part_str = part_str.replace("\r\n\r\n\r\n", "\r\n\r\n");
                                                    // Line breaks become HTML breaks so that
                                                    // Html.fromHtml keeps them. Triples were first cut
                                                    // to pairs, so a paragraph gap is at most one blank
                                                    // line; "a\r\n\r\n\r\nb" ends as "a<br /><br />b".
                                                    part_str = part_str.replace("\r\n", "<br />");
                                                    // a space after a sentence's dot; numbers and host names keep theirs
                                                    part_str = part_str.replaceAll("\\.(?=\\p{Lu})", ". ");

                                                    Log.v("str", Html.fromHtml(part_str) + ": str");
                                                    txtrow.setText(Html.fromHtml(part_str));
                                                    tabLay.addView(v);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any failure while building rows is logged, and the rows
                                        // already added stay in place.
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (JSONException parseException) {
                            // Malformed JSON leaves the body unrendered; only the dialog is
                            // dismissed.
                            parseException.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * The dialog is dismissed and cleared before the views are unbound; a response arriving later
     * finds a null dialog and skips dismissing it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        unbinder.unbind();
    }

    /**
     * Leaving the screen also drops the dialog, so it is not left showing once the activity stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
