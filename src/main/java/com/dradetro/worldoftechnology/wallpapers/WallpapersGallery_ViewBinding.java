/*
 * Assigns each view field of WallpapersGallery by id from a source view, defaulting to the
 * window's decor view, and fails if a required view is missing or has another type. unbind nulls
 * the same fields and can run once, throwing if the bindings were already cleared.
 */
package com.dradetro.worldoftechnology.wallpapers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.worldoftechnology.R;

public class WallpapersGallery_ViewBinding implements Unbinder {
    private WallpapersGallery target;

    public WallpapersGallery_ViewBinding(WallpapersGallery target) {
        this(target, target.getWindow().getDecorView());
    }

    public WallpapersGallery_ViewBinding(WallpapersGallery target, View source) {
        this.target = target;

        target.btnDown = Utils.findRequiredViewAsType(source, R.id.btnDownload, "field 'btnDown'", Button.class);
        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'mIvPhoto'", ImageView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnCancle, "field 'btnBack'", Button.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WallpapersGallery target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDown = null;
        target.mIvPhoto = null;
        target.btnBack = null;
        target.mProgressBar = null;
    }
}
