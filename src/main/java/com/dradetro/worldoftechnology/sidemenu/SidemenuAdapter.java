/*
 * Adapts a list of SidemenuModel rows to a RecyclerView with whatever row layout the caller names,
 * so one adapter serves both the side menu and ServerListFragment's lists. Each bound row shows
 * its title in txtTitle. Its click listener forwards the holder's current adapter position to the
 * OnItemClickListener, which looks up its own data by that index.
 */
package com.dradetro.worldoftechnology.sidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.helper.OnItemClickListener;

import java.util.ArrayList;

/**
 * Shows text rows from the given row layout, whose txtTitle holds the text. Tapping a row reports
 * its position to the listener.
 */
public class SidemenuAdapter extends RecyclerView.Adapter<SidemenuAdapter.ViewHolder> {
    private ArrayList<SidemenuModel> mData;
    private LayoutInflater mInflater;
    /**
     * Any layout given here needs a TextView with id txtTitle; otherwise title is null and
     * onBindViewHolder throws on setText.
     */
    private int layout;
    private OnItemClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.txtTitle);
        }
    }

    public SidemenuAdapter(Context context, int layout, ArrayList<SidemenuModel> data, OnItemClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.layout = layout;
        // The caller's list is kept by reference, as in CategoriesListAdapter.
        this.mData = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.title.setText(mData.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row is bound, so a row
                // that has moved since binding reports its current place.
                listener.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
