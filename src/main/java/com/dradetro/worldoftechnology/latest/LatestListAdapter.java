/*
 * Feeds a RecyclerView with LatestList posts: each row shows the rendered title, the excerpt as
 * HTML, and a thumbnail taken from the first img tag in the post's content. Tapping a row stores
 * the post id in AppConstantData.post_id, the shared value LatestDetailActivity reads when it
 * fetches the article, and then starts that activity, so the id must be set before the start.
 */
package com.dradetro.worldoftechnology.latest;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dradetro.worldoftechnology.R;
import com.dradetro.worldoftechnology.helper.AppConstantData;
import com.dradetro.worldoftechnology.helper.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LatestListAdapter extends RecyclerView.Adapter<LatestListAdapter.ViewHolder> {

    /**
     * Held by reference, and the item count is read from it on each call, so the caller must
     * notify the adapter after changing it.
     */
    private ArrayList<LatestList> arrLatestList;
    private Context context;

    public LatestListAdapter(Context context, ArrayList<LatestList> arrLatestList) {
        this.arrLatestList = arrLatestList;
        this.context = context;
    }

    @Override
    public LatestListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_latest, viewGroup, false);
        return new LatestListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LatestListAdapter.ViewHolder viewHolder, int i) {
        // A null entry binds nothing, leaving whatever the recycled row last showed.
        final LatestList post = arrLatestList.get(i);

        if (post != null) {
            viewHolder.cat_head.setText(Html.fromHtml(post.getTitle().getRendered()));
            String description = post.getExcerpt().getRendered();
            // Non-breaking space entities are removed before HTML rendering, so they add no
            // spacing to the excerpt.
            description = description.replace("&nbsp;","");
            viewHolder.cat_detail.setText(Html.fromHtml(description));
            // The spinner is shown on every bind because a recycled holder may arrive with it
            // hidden; addImage hides it when loading ends or when there is no image.
            viewHolder.loader.setVisibility(View.VISIBLE);
            addImage(post.getContent().getRendered(), viewHolder.imgThumb, viewHolder.loader);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppConstantData.post_id = post.getId();
                    Log.v("Post_id", "Post_id = " + post.getId());
                    context.startActivity(new Intent(context, LatestDetailActivity.class));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrLatestList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cat_head, cat_detail;
        public SelectableRoundedImageView imgThumb;
        public ProgressBar loader;

        public ViewHolder(View view) {
            super(view);
            cat_head = view.findViewById(R.id.txtCatHead);
            cat_detail = view.findViewById(R.id.txtCatDetail);
            imgThumb = view.findViewById(R.id.imgThumb);
            loader = view.findViewById(R.id.imageLoader);
        }
    }

    /**
     * Finds the first img tag and loads its src into the thumbnail. The pattern matches the tag
     * name and the src attribute in any letter case and with either quote: <IMG class="x"
     * src='a.jpg'> gives group 1 a.jpg. At least one character must separate img from src.
     */
    private void addImage(String htmlContent, SelectableRoundedImageView imgThumb, final ProgressBar loader) {
        Matcher matcher;
        String regex = "<[iI][mM][gG][^>]+[sS][rR][cC]\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
        Pattern pattern = Pattern.compile(regex);
        matcher = pattern.matcher(htmlContent);

        if (matcher.find()) {
            // Retrieve the first matching group.
            htmlContent = matcher.group(1);
            if (htmlContent != null) {
                Picasso.get().load(htmlContent).placeholder(R.drawable.loader)
                        .into(imgThumb, new Callback() {
                            @Override
                            public void onSuccess() {
                                loader.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                // The spinner is hidden on failure as well, leaving the
                                // placeholder in place.
                                loader.setVisibility(View.GONE);
                            }
                        });
                imgThumb.setCornerRadiiDP(10, 10, 10, 10);
            }
        } else {
            // no image: no loader, and the row's own picture in place of a recycled row's thumbnail
            loader.setVisibility(View.GONE);
            Picasso.get().load((String) null).placeholder(R.drawable.loader).into(imgThumb);
        }
    }

}
