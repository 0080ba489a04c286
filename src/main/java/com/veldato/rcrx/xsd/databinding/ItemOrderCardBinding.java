/*
 * Holds typed references to the order card layout's root and its 22 child views, so callers can
 * reach them without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, which hand the new root to bind, or call bind on a root they already have. bind
 * resolves the children by ID and throws a NullPointerException naming the first one absent.
 * Otherwise it passes the root and all children to the constructor, whose final fields then stay
 * fixed for the life of the object.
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

/**
 * An instance is tied to the single view tree given to bind, so binding another card needs another
 * instance; getRoot lets code that only knows ViewBinding reach the root.
 */
public final class ItemOrderCardBinding implements ViewBinding {
  /**
   * Root of the card; bind casts the view it receives to this type, so a root of any other class
   * fails with ClassCastException even after all 22 child lookups succeed.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeLinearLayout llCount;

  @NonNull
  public final LinearLayoutCompat llOrderInfo;

  @NonNull
  public final LinearLayoutCompat llPrice;

  /**
   * ShapeTextView children are kept under that type so callers reach its extra members without
   * casting; bind assigns the lookup result to this type unchecked, so a different view class
   * under tv_copy fails with ClassCastException there.
   */
  @NonNull
  public final ShapeTextView tvCopy;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ShapeTextView tvDelete;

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
  public final ShapeTextView tvOption;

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
   * Stores references only and checks nothing, since the annotations are not enforced at run time;
   * code calling it directly must pass views from one card tree, which bind does.
   */
  public ItemOrderCardBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeLinearLayout llCount, @NonNull LinearLayoutCompat llOrderInfo,
      @NonNull LinearLayoutCompat llPrice, @NonNull ShapeTextView tvCopy, @NonNull TextView tvDate,
      @NonNull ShapeTextView tvDelete, @NonNull ShapeTextView tvDeliveryWarehouse,
      @NonNull TextView tvDiscountPrice, @NonNull TextView tvDiscountRate,
      @NonNull TextView tvEmployeeName, @NonNull TextView tvEstimateCount,
      @NonNull ShapeTextView tvExecuteStatus, @NonNull ShapeTextView tvGift,
      @NonNull TextView tvIndividualNote, @NonNull TextView tvName, @NonNull ShapeTextView tvOption,
      @NonNull TextView tvOrderNo, @NonNull TextView tvOrderNote, @NonNull TextView tvPrice,
      @NonNull TextView tvRealCount, @NonNull TextView tvSku, @NonNull ShapeTextView tvStatus) {
    this.rootView = rootView;
    this.llCount = llCount;
    this.llOrderInfo = llOrderInfo;
    this.llPrice = llPrice;
    this.tvCopy = tvCopy;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvDeliveryWarehouse = tvDeliveryWarehouse;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvDiscountRate = tvDiscountRate;
    this.tvEmployeeName = tvEmployeeName;
    this.tvEstimateCount = tvEstimateCount;
    this.tvExecuteStatus = tvExecuteStatus;
    this.tvGift = tvGift;
    this.tvIndividualNote = tvIndividualNote;
    this.tvName = tvName;
    this.tvOption = tvOption;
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
    // Returns the same root object the constructor received, typed as ShapeConstraintLayout rather
    // than View, so callers of this class need no cast.
    return rootView;
  }

  @NonNull
  public static ItemOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root that suit it, while
    // false keeps inflate returning the card root itself rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.item_order_card, parent, false);
    // A true attachToParent needs a non-null parent; with null the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the root is already added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemOrderCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labelled block skips the constructor call and falls through to the error
    // path, with id still holding the ID that failed.
    missingId: {
      // id is set before every lookup, so after a break it names the view just sought; for
      // example, if ll_count, ll_order_info and ll_price are found but tv_copy is not, the block
      // breaks with id equal to R.id.tv_copy.
      id = R.id.ll_count;
      // findChildViewById searches below rootView, not rootView itself, and its generic result is
      // assigned straight to ShapeLinearLayout.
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

      id = R.id.tv_copy;
      ShapeTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      ShapeTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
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

      id = R.id.tv_option;
      ShapeTextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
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

      // tv_status is the last lookup, so a layout missing only this view still performs all 21
      // earlier lookups before failing.
      id = R.id.tv_status;
      ShapeTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeed. The argument order must match the constructor's
      // parameters, because neighbouring arguments often share the TextView or ShapeTextView type
      // and a swap would compile without error.
      return new ItemOrderCardBinding((ShapeConstraintLayout) rootView, llCount, llOrderInfo,
          llPrice, tvCopy, tvDate, tvDelete, tvDeliveryWarehouse, tvDiscountPrice, tvDiscountRate,
          tvEmployeeName, tvEstimateCount, tvExecuteStatus, tvGift, tvIndividualNote, tvName,
          tvOption, tvOrderNo, tvOrderNote, tvPrice, tvRealCount, tvSku, tvStatus);
    }
    // getResourceName gives the package-qualified name, which in the example above ends in
    // id/tv_copy, so the message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; in the tv_copy case the message is the
    // fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
