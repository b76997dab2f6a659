/*
 * Connects CategoriesSubListActivity's @BindView fields to their views and clears them again.
 * ButterKnife.bind(this) in the activity creates this object, and onDestroy calls unbind on it
 * through the returned Unbinder. A lookup fails with an exception naming the field if its id is
 * missing or the view has a different type.
 */
package com.dradetro.worldoftechnology.categories;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.worldoftechnology.R;

public class CategoriesSubListActivity_ViewBinding implements Unbinder {
  private CategoriesSubListActivity target;

  @UiThread
  public CategoriesSubListActivity_ViewBinding(CategoriesSubListActivity target) {
    // Searches from the window's decor view, so setContentView must run first, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoriesSubListActivity_ViewBinding(CategoriesSubListActivity target, View source) {
    this.target = target;

    target.mRvSubCategory = Utils.findRequiredViewAsType(source, R.id.rvSubCategory, "field 'mRvSubCategory'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.screen_title, "field 'mTvTitle'", TextView.class);
    target.mIvBtnBack = Utils.findRequiredViewAsType(source, R.id.ivBtnBack, "field 'mIvBtnBack'", ImageButton.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.ivBtnNavBtn, "field 'mIvMenu'", ImageButton.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTvSubTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesSubListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released. Code that runs later, such as a
    // late network callback, must check these fields for null.
    target.mRvSubCategory = null;
    target.mTvTitle = null;
    target.mIvBtnBack = null;
    target.mIvMenu = null;
    target.mTvSubTitle = null;
    target.mProgressBar = null;
  }
}
