/*
 * Binds the category list owned by CategoryListFragment to rows of R.layout.row_category, and
 * opens CategoriesSubListActivity for a tapped row. The list is held by reference, so rows the
 * fragment appends show up once it calls notifyDataSetChanged. A tap hands the category over in
 * two ways: its id through the static AppConstantData.post_id and its heading through the "head"
 * extra.
 */
package com.dradetro.worldoftechnology.categories;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.helper.AppConstantData;

import java.util.List;

public class CategoriesListAdapter extends RecyclerView.Adapter<CategoriesListAdapter.ViewHolder> {
    private List<CategoriesList> mData;
    private LayoutInflater mInflater;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cat_head;

        public ViewHolder(View v) {
            super(v);
            cat_head = v.findViewById(R.id.txtCatHead);
        }
    }

    // data is passed into the constructor
    public CategoriesListAdapter(Context context, List<CategoriesList> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = mInflater.inflate(R.layout.row_category, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoriesList category = mData.get(position);
        if (category != null) {
            Log.v("record", category.getCatHead());
            holder.cat_head.setText(category.getCatHead());
        }
        // Each bind installs a fresh listener over the old one, so a recycled row opens the
        // category now at its position, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstantData.hasInternetConnectivity(context, true)) {
                    // post_id must be written before startActivity, because
                    // CategoriesSubListActivity copies it into a final field when the new instance
                    // is constructed.
                    AppConstantData.post_id = category.getCatId();
                    Intent intent = new Intent(context, CategoriesSubListActivity.class);
                    intent.putExtra("head", category.getCatHead());
                    context.startActivity(intent);
                }
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Counts the shared list as it stands now, including entries the fragment has appended
        // since the adapter was created.
        return mData.size();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        //clear animation
        holder.itemView.clearAnimation();

    }
}
