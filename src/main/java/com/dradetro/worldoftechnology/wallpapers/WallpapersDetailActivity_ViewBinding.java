/*
 * Assigns each view field of WallpapersDetailActivity from its id in a source view, with the
 * single-argument constructor using the activity window's decor view. If a view is missing or has
 * the wrong type, the required lookup fails. unbind sets those fields back to null. It works only
 * once, because the target is cleared first and a second call throws.
 */
package com.dradetro.worldoftechnology.wallpapers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.worldoftechnology.R;

public class WallpapersDetailActivity_ViewBinding implements Unbinder {
    private WallpapersDetailActivity target;

    public WallpapersDetailActivity_ViewBinding(WallpapersDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WallpapersDetailActivity_ViewBinding(WallpapersDetailActivity target, View source) {
        this.target = target;

        target.download = Utils.findRequiredViewAsType(source, R.id.btnDownload, "field 'download'", Button.class);
        target.ic_share = Utils.findRequiredViewAsType(source, R.id.btnInfo, "field 'ic_share'", Button.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.screen_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'mTvSubtitle'", TextView.class);
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBtnBack'", ImageButton.class);
        target.mRvWallpaper = Utils.findRequiredViewAsType(source, R.id.rvWallpaper, "field 'mRvWallpaper'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WallpapersDetailActivity target = this.target;
        // Clearing the target first makes a repeated unbind fail fast instead of silently nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.download = null;
        target.ic_share = null;
        target.mTvTitle = null;
        target.mTvSubtitle = null;
        target.mBtnBack = null;
        target.mRvWallpaper = null;
    }
}
