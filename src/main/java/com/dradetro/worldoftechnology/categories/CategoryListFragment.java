/*
 * Shows all categories as a list. onCreateView binds the views, starts one request for all
 * categories if a connection is found, and attaches a CategoriesListAdapter over categorieslist.
 * The request runs behind a blocking progress dialog. Its callback parses the JSON array into
 * CategoriesList entries, appends them to that same list and redraws it. The dialog is closed by
 * the callback, on stop or on view destruction, whichever comes first.
 */
package com.dradetro.worldoftechnology.categories;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.helper.AppConstantData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private CategoriesListAdapter adapter;
    LinearLayoutManager layoutManager;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    @BindView(R.id.rvCategories)
    RecyclerView mRvCategories;
    Unbinder unbinder;
    ProgressDialog dialog;
    /**
     * Shared by reference with the adapter. getList only appends to it and never clears it.
     */
    private ArrayList<CategoriesList> categorieslist = new ArrayList<CategoriesList>();


    public CategoryListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CategoryListFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static CategoryListFragment newInstance(String param1, String param2) {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments set by newInstance are read here. A fragment made with the empty constructor
        // keeps both values null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The request starts before the adapter exists, but its callback always calls
        // adapter.notifyDataSetChanged, so the adapter must be assigned before that callback runs.
        if (AppConstantData.hasInternetConnectivity(getActivity(), true)) {
            getList();
        }


        layoutManager = new LinearLayoutManager(getActivity());
        mRvCategories.setLayoutManager(layoutManager);
        adapter = new CategoriesListAdapter(getActivity(), categorieslist);
        mRvCategories.setAdapter(adapter);

        return rootView;
    }

    /**
     * Posts function allcategory. Every array element except the last gives one category, read
     * from its catname and catid keys.
     */
    public void getList() {

        dialog = ProgressDialog.show(getActivity(), null, getString(R.string.please_wait));
        Ion.with(getActivity()).load("POST", "http://www.techblog.example/blog/wp-content/themes/blog-theme/app/categories_new.php?")
                .setMultipartParameter("function", "allcategory"
                ).asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception ee, String result) {
                try {
                    // Null, empty or malformed responses add nothing, but the dialog is still
                    // dismissed and the list refreshed.
                    if (result != null && !result.equals("")) {
                        JSONArray postDataArray = new JSONArray(result);
                        // the last element is not a category
                        for (int k = 0; k < (postDataArray.length()) - 1; k++) {
                            JSONObject singleRecord = postDataArray.getJSONObject(k);
                            String cat_head = Html.fromHtml(singleRecord.getString("catname")).toString();
                            // Headings over 32 characters become their first 30 plus "...". A
                            // 40-character name shows as 33 characters, while one of 31 or 32 is
                            // kept whole.
                            if (cat_head.length() > 32) {
                                cat_head = cat_head.substring(0, 30) + "...";
                            }

                            // CategoriesListAdapter later stores this id in
                            // AppConstantData.post_id when the row is tapped.
                            String cat_id = singleRecord.getString("catid");
                            categorieslist.add(new CategoriesList(cat_id, cat_head));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing and nulling the dialog here means a response that arrives after the view is
        // gone skips its dismiss. unbind then clears mRvCategories.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        // Stopping also closes the dialog, so a load still running when the fragment leaves the
        // screen finishes without it.
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
