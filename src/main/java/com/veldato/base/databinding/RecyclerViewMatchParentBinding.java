/*
 * Binds the recycler_view_match_parent layout, whose root is a single RecyclerView. There is no
 * child to search for, so bind never throws a missing-view error. Both fields are set to the same
 * cast root.
 */
package com.veldato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldato.base.R;

/**
 * Binding for R.layout.recycler_view_match_parent, whose root is recyclerView.
 */
public final class RecyclerViewMatchParentBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerViewMatchParentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewMatchParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewMatchParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. The addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_match_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewMatchParentBinding bind(@NonNull View rootView) {
    // Fails with ClassCastException if the given view is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new RecyclerViewMatchParentBinding((RecyclerView) rootView, recyclerView);
  }
}
