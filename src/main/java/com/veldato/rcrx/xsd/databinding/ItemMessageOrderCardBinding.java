/*
 * Binds the order card layout and gives final-field access to its ShapeConstraintLayout root and
 * nineteen child views: three containers and sixteen text views, four of them ShapeTextView. Both
 * inflate overloads pass the inflated root to bind. bind looks up each child by ID in one fixed
 * order and builds the holder only if all nineteen are present; the first missing ID stops the
 * search and is reported in a NullPointerException. The fields are final, so a holder stays tied
 * to the one view tree it was bound to.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.lib.widget.ShapeConstraintLayout;
import com.common.lib.widget.ShapeLinearLayout;
import com.common.lib.widget.ShapeTextView;
import com.veldato.rcrx.xsd.R;

public final class ItemMessageOrderCardBinding implements ViewBinding {
  /**
   * Same view that was passed to bind, narrowed to ShapeConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  /**
   * The only container typed as ShapeLinearLayout; llOrderInfo and llPrice are LinearLayoutCompat.
   */
  @NonNull
  public final ShapeLinearLayout llCount;

  @NonNull
  public final LinearLayoutCompat llOrderInfo;

  @NonNull
  public final LinearLayoutCompat llPrice;

  @NonNull
  public final TextView tvDate;

  /**
   * Declared as ShapeTextView, as are tvExecuteStatus, tvGift and tvStatus; the other twelve text
   * fields are plain TextView.
   */
  @NonNull
  public final ShapeTextView tvDeliveryWarehouse;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvDiscountRate;

  @NonNull
  public final TextView tvEmployeeName;

  @NonNull
  public final TextView tvEstimateCount;

  @NonNull
  public final ShapeTextView tvExecuteStatus;

  @NonNull
  public final ShapeTextView tvGift;

  @NonNull
  public final TextView tvIndividualNote;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderNote;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRealCount;

  @NonNull
  public final TextView tvSku;

  @NonNull
  public final ShapeTextView tvStatus;

  /**
   * Twelve parameters share the TextView type, so two swapped arguments still compile and assign
   * views to the wrong fields; keep bind's call in the same order as this list.
   */
  public ItemMessageOrderCardBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeLinearLayout llCount, @NonNull LinearLayoutCompat llOrderInfo,
      @NonNull LinearLayoutCompat llPrice, @NonNull TextView tvDate,
      @NonNull ShapeTextView tvDeliveryWarehouse, @NonNull TextView tvDiscountPrice,
      @NonNull TextView tvDiscountRate, @NonNull TextView tvEmployeeName,
      @NonNull TextView tvEstimateCount, @NonNull ShapeTextView tvExecuteStatus,
      @NonNull ShapeTextView tvGift, @NonNull TextView tvIndividualNote, @NonNull TextView tvName,
      @NonNull TextView tvOrderNo, @NonNull TextView tvOrderNote, @NonNull TextView tvPrice,
      @NonNull TextView tvRealCount, @NonNull TextView tvSku, @NonNull ShapeTextView tvStatus) {
    this.rootView = rootView;
    this.llCount = llCount;
    this.llOrderInfo = llOrderInfo;
    this.llPrice = llPrice;
    this.tvDate = tvDate;
    this.tvDeliveryWarehouse = tvDeliveryWarehouse;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvDiscountRate = tvDiscountRate;
    this.tvEmployeeName = tvEmployeeName;
    this.tvEstimateCount = tvEstimateCount;
    this.tvExecuteStatus = tvExecuteStatus;
    this.tvGift = tvGift;
    this.tvIndividualNote = tvIndividualNote;
    this.tvName = tvName;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderNote = tvOrderNote;
    this.tvPrice = tvPrice;
    this.tvRealCount = tvRealCount;
    this.tvSku = tvSku;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the card's own root for bind; parent, if given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_message_order_card, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageOrderCardBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup; after a break it identifies the first missing view.
    int id;
    // Each of the nineteen lookups below either succeeds or breaks to the throw, so later views
    // are not checked once one is missing.
    missingId: {
      id = R.id.ll_count;
      ShapeLinearLayout llCount = ViewBindings.findChildViewById(rootView, id);
      if (llCount == null) {
        break missingId;
      }

      id = R.id.ll_order_info;
      LinearLayoutCompat llOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOrderInfo == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayoutCompat llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_delivery_warehouse;
      ShapeTextView tvDeliveryWarehouse = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryWarehouse == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      TextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount_rate;
      TextView tvDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountRate == null) {
        break missingId;
      }

      id = R.id.tv_employee_name;
      TextView tvEmployeeName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeName == null) {
        break missingId;
      }

      id = R.id.tv_estimate_count;
      TextView tvEstimateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateCount == null) {
        break missingId;
      }

      // Example: with every view up to tv_estimate_count present but tv_execute_status absent, id
      // is R.id.tv_execute_status at the break, and the message names that view even if tv_gift
      // and later views are absent too.
      id = R.id.tv_execute_status;
      ShapeTextView tvExecuteStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteStatus == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      ShapeTextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_individual_note;
      TextView tvIndividualNote = ViewBindings.findChildViewById(rootView, id);
      if (tvIndividualNote == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_order_note;
      TextView tvOrderNote = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNote == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_real_count;
      TextView tvRealCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRealCount == null) {
        break missingId;
      }

      id = R.id.tv_sku;
      TextView tvSku = ViewBindings.findChildViewById(rootView, id);
      if (tvSku == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ShapeTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only after all nineteen checks pass; the cast throws ClassCastException if the
      // layout's root is not a ShapeConstraintLayout.
      return new ItemMessageOrderCardBinding((ShapeConstraintLayout) rootView, llCount, llOrderInfo,
          llPrice, tvDate, tvDeliveryWarehouse, tvDiscountPrice, tvDiscountRate, tvEmployeeName,
          tvEstimateCount, tvExecuteStatus, tvGift, tvIndividualNote, tvName, tvOrderNo,
          tvOrderNote, tvPrice, tvRealCount, tvSku, tvStatus);
    }
    // getResourceName yields the full resource name for id, which is appended to the message so
    // the missing view is named, not numbered.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
