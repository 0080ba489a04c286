/*
 * Binds the twelve child views of the dialog_delivery_date_filter layout, under a FrameLayout
 * root, to final fields on one object. The fields are two containers, a LinearLayoutCompat, eight
 * TextViews and two ShapeTextViews. Both inflate overloads end in bind, which looks up each child
 * by id, alphabetically by id name, and throws on the first one absent. The constructor takes the
 * views in the same order bind finds them, so a new field needs a matching lookup, constructor
 * parameter and assignment.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.lib.widget.ShapeTextView;
import com.veldato.rcrx.xsd.R;

public final class DialogDeliveryDateFilterBinding implements ViewBinding {
  /**
   * Root of the inflated layout; every other field is found among its descendants.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final LinearLayoutCompat llSelfDate;

  @NonNull
  public final TextView tvAll;

  /**
   * tvConfirm and tvReset are ShapeTextView while the remaining text fields are plain TextView.
   * bind assigns each lookup to the declared type, so a different class in the layout throws
   * ClassCastException.
   */
  @NonNull
  public final ShapeTextView tvConfirm;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvLastDay;

  @NonNull
  public final ShapeTextView tvReset;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvThisWeek;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTomorrow;

  /**
   * Assigns fields without checking them. The thirteen parameters are positional and several share
   * the TextView type, so swapping two compiles but binds the wrong views.
   */
  public DialogDeliveryDateFilterBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clFilter, @NonNull LinearLayout llDialog,
      @NonNull LinearLayoutCompat llSelfDate, @NonNull TextView tvAll,
      @NonNull ShapeTextView tvConfirm, @NonNull TextView tvEndDate, @NonNull TextView tvLastDay,
      @NonNull ShapeTextView tvReset, @NonNull TextView tvStartDate, @NonNull TextView tvThisWeek,
      @NonNull TextView tvToday, @NonNull TextView tvTomorrow) {
    this.rootView = rootView;
    this.clFilter = clFilter;
    this.llDialog = llDialog;
    this.llSelfDate = llSelfDate;
    this.tvAll = tvAll;
    this.tvConfirm = tvConfirm;
    this.tvEndDate = tvEndDate;
    this.tvLastDay = tvLastDay;
    this.tvReset = tvReset;
    this.tvStartDate = tvStartDate;
    this.tvThisWeek = tvThisWeek;
    this.tvToday = tvToday;
    this.tvTomorrow = tvTomorrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeliveryDateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; layout params on the layout's root then have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeliveryDateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the inflated root as the return value, so bind gets the
    // layout's own root. A true attachToParent adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_delivery_date_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeliveryDateFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before looking it up, so when a lookup fails the break leaves id
    // pointing at that view. For example, if tv_today is absent, the ten lookups before it
    // succeed, the block breaks with id equal to R.id.tv_today, and tv_tomorrow is never checked.
    missingId: {
      id = R.id.cl_filter;
      ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
      if (clFilter == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.ll_self_date;
      LinearLayoutCompat llSelfDate = ViewBindings.findChildViewById(rootView, id);
      if (llSelfDate == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      ShapeTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_last_day;
      TextView tvLastDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDay == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      ShapeTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_this_week;
      TextView tvThisWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvThisWeek == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow;
      TextView tvTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrow == null) {
        break missingId;
      }

      // Only reached when all twelve lookups found a view. The cast requires the layout's root to
      // be a FrameLayout, otherwise ClassCastException.
      return new DialogDeliveryDateFilterBinding((FrameLayout) rootView, clFilter, llDialog,
          llSelfDate, tvAll, tvConfirm, tvEndDate, tvLastDay, tvReset, tvStartDate, tvThisWeek,
          tvToday, tvTomorrow);
    }
    // getResourceName maps the failing id to its package:type/entry name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
