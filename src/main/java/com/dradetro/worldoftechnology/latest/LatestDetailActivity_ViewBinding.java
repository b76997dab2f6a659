/*
 * Connects LatestDetailActivity's annotated view fields to the views in its layout: the
 * constructor looks up each id under a root view and assigns it, and unbind clears the same
 * fields. The activity creates it through ButterKnife.bind in onCreate and calls unbind in
 * onDestroy, after which those fields are null.
 */
package com.dradetro.worldoftechnology.latest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.worldoftechnology.R;

public class LatestDetailActivity_ViewBinding implements Unbinder {
  private LatestDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set with
   * setContentView before binding.
   */
  public LatestDetailActivity_ViewBinding(LatestDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LatestDetailActivity_ViewBinding(LatestDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or holds a different view type, so a layout change fails at bind time rather than
    // later.
    target.mScArticle = Utils.findRequiredViewAsType(source, R.id.scArticler, "field 'mScArticle'", ScrollView.class);
    target.mIvHeaderImg = Utils.findRequiredViewAsType(source, R.id.ivHeaderImg, "field 'mIvHeaderImg'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBtnBack, "field 'mIvBack'", ImageButton.class);
    target.mIvBackGray = Utils.findRequiredViewAsType(source, R.id.ivBtnBackGray, "field 'mIvBackGray'", ImageButton.class);
    target.mIvBtnShare = Utils.findRequiredViewAsType(source, R.id.ivBtnShare, "field 'mIvBtnShare'", ImageButton.class);
    target.mTvArticleType = Utils.findRequiredViewAsType(source, R.id.txtArticleType, "field 'mTvArticleType'", TextView.class);
    target.Title = Utils.findRequiredViewAsType(source, R.id.txtCatHead, "field 'Title'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.txtCatDetail, "field 'mTvDetail'", TextView.class);
    target.tabLay = Utils.findRequiredViewAsType(source, R.id.tabLay, "field 'tabLay'", LinearLayout.class);
    target.mLlArticleDetail = Utils.findRequiredViewAsType(source, R.id.txtArticleDetail, "field 'mLlArticleDetail'", LinearLayout.class);
    target.llHeaderGray = Utils.findRequiredViewAsType(source, R.id.llgrayHeader, "field 'llHeaderGray'", LinearLayout.class);
    target.mBtnRead = Utils.findRequiredViewAsType(source, R.id.btnReadAll, "field 'mBtnRead'", Button.class);
  }

  @Override
  public void unbind() {
    LatestDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScArticle = null;
    target.mIvHeaderImg = null;
    target.mIvBack = null;
    target.mIvBackGray = null;
    target.mIvBtnShare = null;
    target.mTvArticleType = null;
    target.Title = null;
    target.mTvDetail = null;
    target.tabLay = null;
    target.mLlArticleDetail = null;
    target.llHeaderGray = null;
    target.mBtnRead = null;
  }
}
