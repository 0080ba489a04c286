/*
 * Gives typed access to ten child views of the dialog_statistic_estimate_date_filter layout,
 * rooted in a FrameLayout. The inflate overloads create the view tree and pass its root to bind.
 * bind looks up each id in the order the fields are declared and builds the holder only when all
 * ten are found. The first absent id stops the search and becomes the subject of a
 * NullPointerException.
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

public final class DialogStatisticEstimateDateFilterBinding implements ViewBinding {
  /**
   * The view bind received, cast to FrameLayout and returned unchanged by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final LinearLayoutCompat llSelf;

  @NonNull
  public final ShapeTextView tvConfirm;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvLast7Day;

  @NonNull
  public final TextView tvLastDay;

  @NonNull
  public final ShapeTextView tvReset;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvToday;

  /**
   * Takes the views as already resolved and does no lookup or null check of its own, so bind is
   * the path that ensures every reference is present.
   */
  public DialogStatisticEstimateDateFilterBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clFilter, @NonNull LinearLayout llDialog,
      @NonNull LinearLayoutCompat llSelf, @NonNull ShapeTextView tvConfirm,
      @NonNull TextView tvEndDate, @NonNull TextView tvLast7Day, @NonNull TextView tvLastDay,
      @NonNull ShapeTextView tvReset, @NonNull TextView tvStartDate, @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.clFilter = clFilter;
    this.llDialog = llDialog;
    this.llSelf = llSelf;
    this.tvConfirm = tvConfirm;
    this.tvEndDate = tvEndDate;
    this.tvLast7Day = tvLast7Day;
    this.tvLastDay = tvLastDay;
    this.tvReset = tvReset;
    this.tvStartDate = tvStartDate;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatisticEstimateDateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the resulting root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatisticEstimateDateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false; parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.dialog_statistic_estimate_date_filter, parent, false);
    if (attachToParent) {
      // Attaches by hand, so parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatisticEstimateDateFilterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the one that is missing
    int id;
    // Lookups run from cl_filter to tv_today. A layout lacking both tv_end_date and tv_today fails
    // on tv_end_date and never searches the rest.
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

      id = R.id.ll_self;
      LinearLayoutCompat llSelf = ViewBindings.findChildViewById(rootView, id);
      if (llSelf == null) {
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

      id = R.id.tv_last_7_day;
      TextView tvLast7Day = ViewBindings.findChildViewById(rootView, id);
      if (tvLast7Day == null) {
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

      // Last check: passing it means all ten ids resolved, so the construction below never
      // receives a null.
      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new DialogStatisticEstimateDateFilterBinding((FrameLayout) rootView, clFilter, llDialog,
          llSelf, tvConfirm, tvEndDate, tvLast7Day, tvLastDay, tvReset, tvStartDate, tvToday);
    }
    // Turns the int id left by the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
