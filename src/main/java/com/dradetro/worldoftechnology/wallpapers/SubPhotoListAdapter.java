/*
 * Adapts a list of image URL strings to a grid of row_wallpaper cells. Each URL is loaded into
 * imgWallpaper with Picasso, which fits and center-crops the image and shows the loader drawable
 * while loading and on error. Taps reach the OnItemClickListener only as adapter positions, so the
 * listener must index the same list it passed in.
 */
package com.dradetro.worldoftechnology.wallpapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.helper.OnItemClickListener;

import java.util.ArrayList;

/**
 * The grid of an album's images, one cell an image URL. Tapping a cell reports its position.
 */
public class SubPhotoListAdapter extends RecyclerView.Adapter<SubPhotoListAdapter.ViewHolder> {
    private ArrayList<String> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View v) {
            super(v);
            // The click listener is set once for each holder instead of on every bind;
            // getAdapterPosition is read at tap time, so a recycled holder still reports the cell
            // it now shows.
            image = v.findViewById(R.id.imgWallpaper);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClicked(getAdapterPosition());
                }
            });
        }
    }

    public SubPhotoListAdapter(Context context, ArrayList<String> data, OnItemClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference; the caller fills it and notifies.
        this.mData = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.row_wallpaper, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Picasso.get().load(mData.get(position)).placeholder(R.drawable.loader).error(R.drawable.loader).fit().centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
