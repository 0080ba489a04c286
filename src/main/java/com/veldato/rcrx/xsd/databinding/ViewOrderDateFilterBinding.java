/*
 * Wraps the view_order_date_filter layout, whose root LinearLayout holds an
 * OrderSelfDateSelectView, a RecyclerView and a title TextView. Inflation always goes through
 * bind, which looks up the children by id in the order date_select_view, recycler_view, tv_title.
 * It throws a NullPointerException naming the first one that is absent. The contentLayout field is
 * not looked up: bind fills it with the root itself, so rootView and contentLayout refer to the
 * same object.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldato.rcrx.xsd.R;
import com.veldato.rcrx.xsd.widget.OrderSelfDateSelectView;

public final class ViewOrderDateFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final OrderSelfDateSelectView dateSelectView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  public ViewOrderDateFilterBinding(@NonNull LinearLayout rootView,
      @NonNull OrderSelfDateSelectView dateSelectView, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dateSelectView = dateSelectView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderDateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderDateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent only provides LayoutParams. If attachToParent is true and
    // parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.view_order_date_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderDateFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.date_select_view;
      OrderSelfDateSelectView dateSelectView = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectView == null) {
        break missingId;
      }

      // The root doubles as contentLayout. A root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups run.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewOrderDateFilterBinding((LinearLayout) rootView, dateSelectView, contentLayout,
          recyclerView, tvTitle);
    }
    // id still holds the last id tried, which belongs to the view that was not found. For example,
    // a missing RecyclerView reports the recycler_view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
