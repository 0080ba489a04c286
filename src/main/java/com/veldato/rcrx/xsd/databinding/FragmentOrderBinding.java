/*
 * Wraps the order screen's layout so callers reach its root ConstraintLayout and ten named child
 * views through final fields instead of repeated lookups. Both inflate overloads pass the inflated
 * root to bind. bind looks up each required child by ID in a fixed order and either builds the
 * holder or throws when one is absent. The fields never change after construction, so a holder
 * stays tied to the one view tree it was bound to.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.veldato.rcrx.xsd.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flOption;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final LinearLayoutCompat llFilter;

  @NonNull
  public final TabLayout tabLayoutMain;

  @NonNull
  public final TextView tvDeliveryDate;

  @NonNull
  public final TextView tvDeliveryType;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the given views as they are, with no checks; bind is the path that looks each one up
   * under the same root before calling this.
   */
  public FragmentOrderBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flOption,
      @NonNull ImageView ivAdd, @NonNull ImageView ivFilter, @NonNull ImageView ivRank,
      @NonNull LinearLayoutCompat llFilter, @NonNull TabLayout tabLayoutMain,
      @NonNull TextView tvDeliveryDate, @NonNull TextView tvDeliveryType,
      @NonNull TextView tvOrderStatus, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.flOption = flOption;
    this.ivAdd = ivAdd;
    this.ivFilter = ivFilter;
    this.ivRank = ivRank;
    this.llFilter = llFilter;
    this.tabLayoutMain = tabLayoutMain;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvDeliveryType = tvDeliveryType;
    this.tvOrderStatus = tvOrderStatus;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root receives no layout params from a
   * container.
   */
  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, but it returns
    // the layout's own root rather than parent, and that root is what bind needs; attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    // When true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, so after a break it names the first one that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code below; reaching the
    // return means all ten children were found.
    missingId: {
      id = R.id.fl_option;
      FrameLayout flOption = ViewBindings.findChildViewById(rootView, id);
      if (flOption == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss: if fl_option exists but iv_add
      // does not, id still holds R.id.iv_add at the break and the exception names that ID.
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.ll_filter;
      LinearLayoutCompat llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.tab_layout_main;
      TabLayout tabLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutMain == null) {
        break missingId;
      }

      id = R.id.tv_delivery_date;
      TextView tvDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tv_delivery_type;
      TextView tvDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryType == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the layout's root is not a
      // ConstraintLayout, and it runs only after every child lookup has succeeded.
      return new FragmentOrderBinding((ConstraintLayout) rootView, flOption, ivAdd, ivFilter,
          ivRank, llFilter, tabLayoutMain, tvDeliveryDate, tvDeliveryType, tvOrderStatus,
          viewPager);
    }
    // getResourceName turns the integer ID into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
