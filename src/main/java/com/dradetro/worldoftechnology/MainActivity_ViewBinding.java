/*
 * Fills MainActivity's bound view fields by looking up each id under a root view and checking its
 * type, and sets them back to null on unbind. findRequiredViewAsType fails when a view is missing
 * or has the wrong type.
 */
package com.dradetro.worldoftechnology;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvCategories, "field 'mRvList'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.screen_title, "field 'mTvTitle'", TextView.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.ivBtnNavBtn, "field 'mIvMenu'", ImageButton.class);
    target.mIvMenuWhite = Utils.findRequiredViewAsType(source, R.id.ivBtnNavBtnwhite, "field 'mIvMenuWhite'", ImageButton.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBtnBack, "field 'mIvBack'", ImageButton.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'mLlMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared before the fields, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mRvList = null;
    target.mTvTitle = null;
    target.mIvMenu = null;
    target.mIvMenuWhite = null;
    target.mIvBack = null;
    target.mLlMain = null;
  }
}
