/*
 * Looks up the fragment's RecyclerView in the inflated root by id and stores it in the fragment's
 * field; unbind later nulls that field and drops the fragment, so it must run once, after
 * construction.
 */
package com.dradetro.worldoftechnology.categories;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.worldoftechnology.R;

/**
 * Binds the fragment's annotated view fields in its inflated root view; unbind clears them again.
 */
public class CategoryListFragment_ViewBinding implements Unbinder {
  private CategoryListFragment target;

  @UiThread
  public CategoryListFragment_ViewBinding(CategoryListFragment target, View source) {
    this.target = target;

    target.mRvCategories = Utils.findRequiredViewAsType(source, R.id.rvCategories, "field 'mRvCategories'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first makes any second unbind fail at the check above.
    this.target = null;

    target.mRvCategories = null;
  }
}
