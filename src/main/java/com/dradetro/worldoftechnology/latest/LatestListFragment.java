/*
 * Shows the blog's posts in a vertical list. onCreateView attaches a LatestListAdapter over
 * arrLatestList and requests the WordPress posts endpoint through
 * AppConstantData.SendHTTPRequetGETMethod with an empty JSON object. When an answer arrives, Gson
 * turns the JSON array into LatestList objects, which are appended before the adapter is notified.
 */
package com.dradetro.worldoftechnology.latest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dradetro.worldoftechnology.helper.AppConstantData;
import com.dradetro.worldoftechnology.helper.OnComplete;
import com.dradetro.worldoftechnology.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Latest screen: the blog's WordPress posts list, newest first as the server sends it.
 */
public class LatestListFragment extends Fragment {

    private ArrayList<LatestList> arrLatestList = new ArrayList<>();
    private LatestListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rvList = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LatestListAdapter(getActivity(), arrLatestList);
        rvList.setAdapter(adapter);

        AppConstantData.SendHTTPRequetGETMethod(getActivity(), "http://blog.example/wp-json/wp/v2/posts", new JsonObject(), new OnComplete() {
            @Override
            public void onRequestComplete(Exception e, String result) {
                // A null result adds nothing, so the list stays empty.
                if (result != null) {
                    // The anonymous TypeToken keeps the generic List<LatestList> type that a class
                    // literal would lose to erasure; Gson fills id, title, excerpt and content by
                    // field name and skips other fields.
                    List<LatestList> posts = new Gson().fromJson(result, new TypeToken<List<LatestList>>() {}.getType());
                    arrLatestList.addAll(posts);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return rvList;
    }
}
