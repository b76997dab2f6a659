/*
 * Fills a one-column list from a single multipart POST and hands taps back to the subclass.
 * onCreateView attaches a SidemenuAdapter over rows, with this fragment as its click listener, and
 * then sends the request. The callback parses the answer as a JSON array and appends, for each
 * entry, one title row and the record itself. Because rows and records grow together, a tapped
 * row's position is also its record's index in onItemClicked.
 */
package com.dradetro.worldoftechnology.helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.sidemenu.SidemenuAdapter;
import com.dradetro.worldoftechnology.sidemenu.SidemenuModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of text rows filled by one POST to the blog server, answered by a JSON array of records.
 * Subclasses name the request, the record's field that a row shows and what a tap on it opens.
 */
public abstract class ServerListFragment extends Fragment implements OnItemClickListener {
    private final String url;
    private final String function;
    private final String titleField;
    /**
     * Index k here and index k in rows belong to the same record, and onItemClicked relies on
     * that.
     */
    private ArrayList<JSONObject> records = new ArrayList<>();
    private ArrayList<SidemenuModel> rows = new ArrayList<>();
    private SidemenuAdapter adapter;

    protected ServerListFragment(String url, String function, String titleField) {
        this.url = url;
        this.function = function;
        this.titleField = titleField;
    }

    /**
     * Throws JSONException when the record lacks titleField; FeedFragment appends the entry's age
     * to this text.
     */
    protected String rowTitle(JSONObject record) throws Exception {
        return record.getString(titleField);
    }

    protected abstract void onRecordClicked(JSONObject record) throws JSONException;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rvList = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SidemenuAdapter(getActivity(), R.layout.left_side_menu_row, rows, this);
        rvList.setAdapter(adapter);

        // The function value picks which list the server sends: "feed", "partners", "moreapps" or
        // "photoalbums" in the subclasses.
        Ion.with(getActivity()).load("POST", url)
                .setMultipartParameter("function", function).asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                try {
                    if (result != null && !result.equals("")) {
                        JSONArray postDataArray = new JSONArray(result);
                        for (int k = 0; k < postDataArray.length(); k++) {
                            // rowTitle is evaluated before either add, so a record it fails on
                            // joins neither list and the loop ends there, which keeps both lists
                            // the same length; an answer that is not a JSON array throws in the
                            // constructor and adds nothing.
                            rows.add(new SidemenuModel(rowTitle(postDataArray.getJSONObject(k))));
                            records.add(postDataArray.getJSONObject(k));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        });
        return rvList;
    }

    @Override
    public void onItemClicked(int position) {
        try {
            onRecordClicked(records.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
