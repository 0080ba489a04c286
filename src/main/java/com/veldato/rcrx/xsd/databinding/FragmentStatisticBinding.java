/*
 * Binds the statistics layout, whose root is a GYSwipeRefreshLayout, and exposes that root plus
 * four other views through final fields. Every inflate call ends in bind. bind finds three
 * children by ID, takes the swipe-refresh view from the root itself, then finds the title,
 * throwing if any lookup comes back null. rootView and swipeRefresh therefore refer to the same
 * object.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.lib.widget.ShapeConstraintLayout;
import com.common.lib.widget.ShapeRecyclerView;
import com.veldato.base.widget.GYSwipeRefreshLayout;
import com.veldato.rcrx.xsd.R;

public final class FragmentStatisticBinding implements ViewBinding {
  @NonNull
  public final GYSwipeRefreshLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clPurchaseEstimate;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ShapeRecyclerView recyclerView;

  /**
   * Same instance as rootView, kept as its own field so callers can reach the refresh layout by
   * that name.
   */
  @NonNull
  public final GYSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvTitle;

  public FragmentStatisticBinding(@NonNull GYSwipeRefreshLayout rootView,
      @NonNull ShapeConstraintLayout clPurchaseEstimate, @NonNull ImageView ivBg,
      @NonNull ShapeRecyclerView recyclerView, @NonNull GYSwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clPurchaseEstimate = clPurchaseEstimate;
    this.ivBg = ivBg;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public GYSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned for bind; attaching, when asked
    // for, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id still set to the missing view's ID; for example, a layout
    // lacking recycler_view leaves id at R.id.recycler_view and skips the later checks.
    missingId: {
      id = R.id.cl_purchase_estimate;
      ShapeConstraintLayout clPurchaseEstimate = ViewBindings.findChildViewById(rootView, id);
      if (clPurchaseEstimate == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ShapeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root view is also the swipe refresh layout
      GYSwipeRefreshLayout swipeRefresh = (GYSwipeRefreshLayout) rootView;

      // The root cast above runs before this lookup, so a root of the wrong type throws
      // ClassCastException even when tv_title is also absent.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentStatisticBinding((GYSwipeRefreshLayout) rootView, clPurchaseEstimate,
          ivBg, recyclerView, swipeRefresh, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
