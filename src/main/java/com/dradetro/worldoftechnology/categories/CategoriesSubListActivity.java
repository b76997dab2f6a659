/*
 * Loads a category's posts page by page from the server and appends them to one list that
 * SubCategoryAdapter shows. onCreate asks for page 1 behind a blocking dialog. After that the
 * scroll listener asks for each next page, showing only the progress bar. The fields currentpage,
 * totalpage and isLoad, shared by the listener and the response callback, decide whether another
 * request may start and which page it fetches.
 */
package com.dradetro.worldoftechnology.categories;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.helper.AppConstantData;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of posts for the category whose id is in AppConstantData.post_id when it opens; a
 * tapped post later puts its own id there. The screen title comes from the "head" extra.
 */
public class CategoriesSubListActivity extends AppCompatActivity {


    private SubCategoryAdapter adapter;
    private ArrayList<CategoriesSubList> categorieslist = new ArrayList<CategoriesSubList>();
    int totalItemCount = 1;
    int visibleItemCount;
    int firstVisiblesItems = 0;
    ProgressDialog dialog;
    Unbinder unbinder;
    /**
     * Paging gate. The listener closes it when it starts a request, and only the response callback
     * opens it again, so the listener cannot start a second next-page request while one is
     * pending.
     */
    boolean isLoad = true;
    /**
     * totalpage stays 0 until the first response arrives. The check currentpage < totalpage
     * therefore blocks paging before page 1 has loaded.
     */
    private int currentpage, totalpage;
    /**
     * Copied once, when the activity is constructed. Every page request keeps this screen's
     * category even after post_id is overwritten.
     */
    private final String catid = AppConstantData.post_id;
    LinearLayoutManager layoutManager;
    @BindView(R.id.rvSubCategory)
    RecyclerView mRvSubCategory;
    @BindView(R.id.screen_title)
    TextView mTvTitle;
    @BindView(R.id.ivBtnBack)
    ImageButton mIvBtnBack;
    @BindView(R.id.ivBtnNavBtn)
    ImageButton mIvMenu;
    @BindView(R.id.txtTitle)
    TextView mTvSubTitle;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categories_sub_list_activity);
        unbinder = ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        mTvTitle.setVisibility(View.GONE);
        mIvBtnBack.setVisibility(View.VISIBLE);
        mIvMenu.setVisibility(View.GONE);
        if (getIntent().hasExtra("head")) {
            mTvSubTitle.setText(getIntent().getStringExtra("head"));
        }

        mRvSubCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (isLoad) {
                        // True once the last item is on screen. Example: 10 items, first visible
                        // position 7 and 3 visible give 10 >= 10, so page 2 is fetched if
                        // totalpage is at least 2.
                        if ((visibleItemCount + firstVisiblesItems) >= totalItemCount && (currentpage < totalpage)) {
                            mProgressBar.setVisibility(View.VISIBLE);
                            // The page number goes up before the request because getList sends
                            // currentpage as it stands.
                            currentpage++;
                            isLoad = false;
                            getList(true);
                        }
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                    }

                }
            }
        });

        // currentpage must be set before getList, which sends it as the page parameter.
        currentpage = 1;
        if (AppConstantData.hasInternetConnectivity(this, true)) {
            getList(false);
        }


        // The response callback always calls adapter.notifyDataSetChanged, so adapter must be
        // assigned before that callback runs. The scroll listener likewise reads layoutManager.
        layoutManager = new LinearLayoutManager(this);
        mRvSubCategory.setLayoutManager(layoutManager);
        adapter = new SubCategoryAdapter(this, categorieslist);
        mRvSubCategory.setAdapter(adapter);

        mIvBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * With isNextPage false, a blocking dialog covers the load. With true, the progress bar
     * already shown by the scroll listener does. The request posts function fetchcatdata, the
     * saved catid and the current page number, and reads the reply as a JSON array whose posts are
     * appended to categorieslist.
     */
    public void getList(final boolean isNextPage) {
        if (!isNextPage) {
            dialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
        }

        Ion.with(this).load("POST", "http://www.techblog.example/blog/wp-content/themes/blog-theme/app/categories_new.php?")
                .setMultipartParameter("function", "fetchcatdata")
                .setMultipartParameter("catid", catid).setMultipartParameter("page", currentpage + "").asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                try {
                    if (result != null) {
                        // The null check is needed because unbind in onDestroy clears the view
                        // fields, and the response can arrive after that.
                        if (mProgressBar != null && mProgressBar.isShown()) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        // A first load starts paging over from page 1 with the gate open.
                        if (!isNextPage) {
                            currentpage = 1;
                            isLoad = true;
                        }
                        JSONArray postDataArray = new JSONArray(result);
                        // the last element holds the page count, not a post
                        for (int k = 0; k < (postDataArray.length()) - 1; k++) {
                            JSONObject singleRecord = postDataArray.getJSONObject(k);

                            // Html.fromHtml turns the title and content markup into plain text. A
                            // missing key throws JSONException, which is handled below.
                            String cat_head = Html.fromHtml(singleRecord.getString("title")).toString();
                            String cat_detail = Html.fromHtml(singleRecord.getString("content")).toString();
                            String cat_img = singleRecord.getString("image");
                            String cat_id = singleRecord.getString("id");

                            categorieslist.add(new CategoriesSubList(cat_id, cat_head, cat_detail, cat_img));
                        }
                        JSONObject singleRecord = postDataArray.getJSONObject(postDataArray.length() - 1);
                        // Example: an 11-element array adds 10 posts, and a last element with
                        // totalcount "3" sets totalpage to 3, which allows pages 2 and 3 to be
                        // fetched.
                        totalpage = Integer.parseInt(singleRecord.getString("totalcount"));
                        Log.v("totalpage", "" + totalpage);
                        // isLoad becomes true here, or in the catch below for a page that could
                        // not be read. A null result, or a page past totalpage, therefore stops
                        // further paging. The scroll listener alone counts the page up, so each
                        // page is asked for once, in order.
                        if (currentpage <= totalpage) {
                            isLoad = true;
                        }

                    }
                } catch (JSONException ee) {
                    ee.printStackTrace();
                    // an empty or malformed next page is asked for again at the next scroll to
                    // the end
                    if (isNextPage) {
                        currentpage--;
                        isLoad = true;
                    }
                } finally {
                    // Runs for every outcome, including a null result, so the dialog is closed and
                    // the list redrawn whatever the response was.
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
        // Dismissing here keeps the dialog from outliving the window. Setting it to null makes the
        // response callback skip its own dismiss.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        // Closing the dialog on stop lets a first load that is still running finish without it.
        // The callback then sees null and skips dismissing.
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
