/*
 * Binds the fragment_swipe_refresh_base_list layout, whose root view is itself the
 * GYSwipeRefreshLayout. bind casts the root for both rootView and swipeRefreshLayout, so those two
 * fields always refer to the same object. Only the RecyclerView is found by id.
 */
package com.veldato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldato.base.R;
import com.veldato.base.widget.GYSwipeRefreshLayout;

/**
 * Binding for R.layout.fragment_swipe_refresh_base_list, whose root is swipeRefreshLayout.
 */
public final class FragmentSwipeRefreshBaseListBinding implements ViewBinding {
  @NonNull
  public final GYSwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GYSwipeRefreshLayout swipeRefreshLayout;

  public FragmentSwipeRefreshBaseListBinding(@NonNull GYSwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull GYSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public GYSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwipeRefreshBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwipeRefreshBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, and the parent, if any, only supplies layout
    // params. A true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_swipe_refresh_base_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwipeRefreshBaseListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recycler_view is the only view looked up. If it is missing, id keeps its value and the
      // exception names it.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout needs no lookup because the root itself is cast. The cast throws
      // ClassCastException if the layout's root is not a GYSwipeRefreshLayout.
      GYSwipeRefreshLayout swipeRefreshLayout = (GYSwipeRefreshLayout) rootView;

      return new FragmentSwipeRefreshBaseListBinding((GYSwipeRefreshLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    // Reached only through the break, when recycler_view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
