package com.dradetro.worldoftechnology.categories;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.helper.AppConstantData;
import com.dradetro.worldoftechnology.latest.LatestDetailActivity;

import java.util.ArrayList;

/**
 * Shows a category's posts with title, text and image. Tapping a row opens the post's article.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {
    private ArrayList<CategoriesSubList> mData;
    private LayoutInflater mInflater;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cat_head, cat_detail;
        public ImageView image;

        public ViewHolder(View v) {
            super(v);
            cat_head = v.findViewById(R.id.txtCatHead);
            cat_detail = v.findViewById(R.id.txtCatDetail);
            image = v.findViewById(R.id.imgThumb);
            v.findViewById(R.id.imageLoader).setVisibility(View.GONE);
        }
    }

    public SubCategoryAdapter(Context context, ArrayList<CategoriesSubList> data) {
        // The context starts LatestDetailActivity, so it is the activity.
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference; the activity adds each page to it and notifies.
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.row_latest, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoriesSubList post = mData.get(position);
        holder.cat_head.setText(post.getCatHead());
        holder.cat_detail.setText(post.getCatDetail());
        Picasso.get().load(post.getImgUrl()).placeholder(R.drawable.loader).error(R.drawable.loader).fit().centerCrop().into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LatestDetailActivity reads the post's id from this shared field.
                AppConstantData.post_id = post.getCatId();
                context.startActivity(new Intent(context, LatestDetailActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
