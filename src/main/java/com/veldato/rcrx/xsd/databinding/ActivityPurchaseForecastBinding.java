/*
 * Binds the views of the activity_purchase_forecast layout to one object with a final field per
 * view, so callers can use them without findViewById. Either inflate overload inflates the layout
 * and passes the new root to bind. bind looks up each required child by id in a fixed order and
 * throws on the first one it cannot find. The constructor only stores what it is given, so bind is
 * the path that checks the views exist and that the root is a LinearLayoutCompat.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.lib.widget.ShapeLinearLayout;
import com.veldato.base.widget.GYSwipeRefreshLayout;
import com.veldato.rcrx.xsd.R;

public final class ActivityPurchaseForecastBinding implements ViewBinding {
  /**
   * Root of the inflated layout. Every other field is a view found beneath it, so they all belong
   * to one view tree.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ShapeLinearLayout llContainer;

  @NonNull
  public final LinearLayoutCompat llFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GYSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeliveryMain;

  @NonNull
  public final TextView tvSort;

  public ActivityPurchaseForecastBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ShapeLinearLayout llContainer, @NonNull LinearLayoutCompat llFilter,
      @NonNull RecyclerView recyclerView, @NonNull GYSwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvDate, @NonNull TextView tvDeliveryMain, @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.llFilter = llFilter;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvDate = tvDate;
    this.tvDeliveryMain = tvDeliveryMain;
    this.tvSort = tvSort;
  }

  /**
   * Returns the root with its concrete type, which narrows the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from parent while still
    // returning the root rather than parent. The root is then added by hand, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_purchase_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseForecastBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on a break id holds the view that was not found. For
    // example, if tv_date is absent, the first four lookups succeed, id is R.id.tv_date, and
    // tv_delivery_main and tv_sort are never checked.
    missingId: {
      id = R.id.ll_container;
      ShapeLinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayoutCompat llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      GYSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_delivery_main;
      TextView tvDeliveryMain = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryMain == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new ActivityPurchaseForecastBinding((LinearLayoutCompat) rootView, llContainer,
          llFilter, recyclerView, swipeRefreshLayout, tvDate, tvDeliveryMain, tvSort);
    }
    // Converts the failing int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
