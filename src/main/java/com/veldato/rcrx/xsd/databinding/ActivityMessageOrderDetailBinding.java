/*
 * Holds typed references to the views of the activity_message_order_detail layout: a LinearLayout
 * root and twenty-eight OrderItemView rows. Callers either inflate the layout with one of the two
 * inflate methods or pass an already inflated root to bind, and both inflate paths end in bind.
 * bind looks up each row by resource id beneath the root, in declaration order, and builds the
 * binding only when every lookup succeeds. Otherwise it throws, naming the first id it could not
 * find. All fields are final and are set once in the constructor.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldato.rcrx.xsd.R;
import com.veldato.rcrx.xsd.widget.OrderItemView;

public final class ActivityMessageOrderDetailBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout only after every row lookup has succeeded, so
   * a layout whose root is another type fails with a ClassCastException at that last step, not
   * during lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each row field is bound from the id of the same name in snake case, for example itemArriveDate
   * from R.id.item_arrive_date, so renaming an id in the layout means editing the matching lookup
   * in bind.
   */
  @NonNull
  public final OrderItemView itemArriveDate;

  @NonNull
  public final OrderItemView itemCustomer;

  @NonNull
  public final OrderItemView itemCustomerNotes;

  @NonNull
  public final OrderItemView itemDeliveryDate;

  @NonNull
  public final OrderItemView itemDeliveryType;

  @NonNull
  public final OrderItemView itemDeliveryWarehouse;

  @NonNull
  public final OrderItemView itemDiscountPrice;

  @NonNull
  public final OrderItemView itemDiscountRate;

  @NonNull
  public final OrderItemView itemIsGift;

  @NonNull
  public final OrderItemView itemMaterial;

  @NonNull
  public final OrderItemView itemOrderCount;

  @NonNull
  public final OrderItemView itemOrderDate;

  @NonNull
  public final OrderItemView itemOrderNo;

  @NonNull
  public final OrderItemView itemOrderNotes;

  @NonNull
  public final OrderItemView itemPredictCount;

  @NonNull
  public final OrderItemView itemReceiptType;

  @NonNull
  public final OrderItemView itemReceiverAddress;

  @NonNull
  public final OrderItemView itemSaleChannel;

  @NonNull
  public final OrderItemView itemSaleDep;

  @NonNull
  public final OrderItemView itemSaleMan;

  @NonNull
  public final OrderItemView itemSaleOrganization;

  @NonNull
  public final OrderItemView itemSalePrice;

  @NonNull
  public final OrderItemView itemSaleSort;

  @NonNull
  public final OrderItemView itemSaleType;

  @NonNull
  public final OrderItemView itemStockOrganization;

  @NonNull
  public final OrderItemView itemStockOrganizationCode;

  @NonNull
  public final OrderItemView itemTaxRate;

  @NonNull
  public final OrderItemView itemUnit;

  /**
   * Stores the views as given, with no null checks, because the NonNull annotations are not
   * enforced at run time. Only a binding built through bind is known to have every field set.
   */
  public ActivityMessageOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull OrderItemView itemArriveDate, @NonNull OrderItemView itemCustomer,
      @NonNull OrderItemView itemCustomerNotes, @NonNull OrderItemView itemDeliveryDate,
      @NonNull OrderItemView itemDeliveryType, @NonNull OrderItemView itemDeliveryWarehouse,
      @NonNull OrderItemView itemDiscountPrice, @NonNull OrderItemView itemDiscountRate,
      @NonNull OrderItemView itemIsGift, @NonNull OrderItemView itemMaterial,
      @NonNull OrderItemView itemOrderCount, @NonNull OrderItemView itemOrderDate,
      @NonNull OrderItemView itemOrderNo, @NonNull OrderItemView itemOrderNotes,
      @NonNull OrderItemView itemPredictCount, @NonNull OrderItemView itemReceiptType,
      @NonNull OrderItemView itemReceiverAddress, @NonNull OrderItemView itemSaleChannel,
      @NonNull OrderItemView itemSaleDep, @NonNull OrderItemView itemSaleMan,
      @NonNull OrderItemView itemSaleOrganization, @NonNull OrderItemView itemSalePrice,
      @NonNull OrderItemView itemSaleSort, @NonNull OrderItemView itemSaleType,
      @NonNull OrderItemView itemStockOrganization, @NonNull OrderItemView itemStockOrganizationCode,
      @NonNull OrderItemView itemTaxRate, @NonNull OrderItemView itemUnit) {
    this.rootView = rootView;
    this.itemArriveDate = itemArriveDate;
    this.itemCustomer = itemCustomer;
    this.itemCustomerNotes = itemCustomerNotes;
    this.itemDeliveryDate = itemDeliveryDate;
    this.itemDeliveryType = itemDeliveryType;
    this.itemDeliveryWarehouse = itemDeliveryWarehouse;
    this.itemDiscountPrice = itemDiscountPrice;
    this.itemDiscountRate = itemDiscountRate;
    this.itemIsGift = itemIsGift;
    this.itemMaterial = itemMaterial;
    this.itemOrderCount = itemOrderCount;
    this.itemOrderDate = itemOrderDate;
    this.itemOrderNo = itemOrderNo;
    this.itemOrderNotes = itemOrderNotes;
    this.itemPredictCount = itemPredictCount;
    this.itemReceiptType = itemReceiptType;
    this.itemReceiverAddress = itemReceiverAddress;
    this.itemSaleChannel = itemSaleChannel;
    this.itemSaleDep = itemSaleDep;
    this.itemSaleMan = itemSaleMan;
    this.itemSaleOrganization = itemSaleOrganization;
    this.itemSalePrice = itemSalePrice;
    this.itemSaleSort = itemSaleSort;
    this.itemSaleType = itemSaleType;
    this.itemStockOrganization = itemStockOrganization;
    this.itemStockOrganizationCode = itemStockOrganizationCode;
    this.itemTaxRate = itemTaxRate;
    this.itemUnit = itemUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to the constructor, which is the view that inflate created or that
    // bind received.
    return rootView;
  }

  @NonNull
  public static ActivityMessageOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that LayoutInflater returns the layout's own root rather
    // than the parent. A non-null parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_message_order_detail, parent, false);
    // Attaching is done by hand after inflation, which keeps root as the layout's own root. parent
    // must be non-null whenever attachToParent is true, or addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation happens in bind, after any attach. If a row is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Resolves each row with ViewBindings.findChildViewById. It searches the descendants of
   * rootView, not rootView itself, and returns null when no view carries the id.
   */
  @NonNull
  public static ActivityMessageOrderDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the failure path after it can still read which
    // lookup was in progress when a break happened.
    int id;
    // Any break out of this block skips the constructor call and falls through to the throw below.
    // Only a pass in which all twenty-eight lookups return non-null reaches the return.
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if both item_customer
      // and item_unit were absent, only item_customer would be reported.
      id = R.id.item_arrive_date;
      OrderItemView itemArriveDate = ViewBindings.findChildViewById(rootView, id);
      if (itemArriveDate == null) {
        break missingId;
      }

      id = R.id.item_customer;
      OrderItemView itemCustomer = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomer == null) {
        break missingId;
      }

      id = R.id.item_customer_notes;
      OrderItemView itemCustomerNotes = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomerNotes == null) {
        break missingId;
      }

      id = R.id.item_delivery_date;
      OrderItemView itemDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDeliveryDate == null) {
        break missingId;
      }

      id = R.id.item_delivery_type;
      OrderItemView itemDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (itemDeliveryType == null) {
        break missingId;
      }

      id = R.id.item_delivery_warehouse;
      OrderItemView itemDeliveryWarehouse = ViewBindings.findChildViewById(rootView, id);
      if (itemDeliveryWarehouse == null) {
        break missingId;
      }

      id = R.id.item_discount_price;
      OrderItemView itemDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemDiscountPrice == null) {
        break missingId;
      }

      id = R.id.item_discount_rate;
      OrderItemView itemDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (itemDiscountRate == null) {
        break missingId;
      }

      id = R.id.item_is_gift;
      OrderItemView itemIsGift = ViewBindings.findChildViewById(rootView, id);
      if (itemIsGift == null) {
        break missingId;
      }

      id = R.id.item_material;
      OrderItemView itemMaterial = ViewBindings.findChildViewById(rootView, id);
      if (itemMaterial == null) {
        break missingId;
      }

      id = R.id.item_order_count;
      OrderItemView itemOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderCount == null) {
        break missingId;
      }

      id = R.id.item_order_date;
      OrderItemView itemOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderDate == null) {
        break missingId;
      }

      id = R.id.item_order_no;
      OrderItemView itemOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderNo == null) {
        break missingId;
      }

      id = R.id.item_order_notes;
      OrderItemView itemOrderNotes = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderNotes == null) {
        break missingId;
      }

      id = R.id.item_predict_count;
      OrderItemView itemPredictCount = ViewBindings.findChildViewById(rootView, id);
      if (itemPredictCount == null) {
        break missingId;
      }

      id = R.id.item_receipt_type;
      OrderItemView itemReceiptType = ViewBindings.findChildViewById(rootView, id);
      if (itemReceiptType == null) {
        break missingId;
      }

      id = R.id.item_receiver_address;
      OrderItemView itemReceiverAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemReceiverAddress == null) {
        break missingId;
      }

      id = R.id.item_sale_channel;
      OrderItemView itemSaleChannel = ViewBindings.findChildViewById(rootView, id);
      if (itemSaleChannel == null) {
        break missingId;
      }

      id = R.id.item_sale_dep;
      OrderItemView itemSaleDep = ViewBindings.findChildViewById(rootView, id);
      if (itemSaleDep == null) {
        break missingId;
      }

      id = R.id.item_sale_man;
      OrderItemView itemSaleMan = ViewBindings.findChildViewById(rootView, id);
      if (itemSaleMan == null) {
        break missingId;
      }

      id = R.id.item_sale_organization;
      OrderItemView itemSaleOrganization = ViewBindings.findChildViewById(rootView, id);
      if (itemSaleOrganization == null) {
        break missingId;
      }

      id = R.id.item_sale_price;
      OrderItemView itemSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (itemSalePrice == null) {
        break missingId;
      }

      id = R.id.item_sale_sort;
      OrderItemView itemSaleSort = ViewBindings.findChildViewById(rootView, id);
      if (itemSaleSort == null) {
        break missingId;
      }

      id = R.id.item_sale_type;
      OrderItemView itemSaleType = ViewBindings.findChildViewById(rootView, id);
      if (itemSaleType == null) {
        break missingId;
      }

      id = R.id.item_stock_organization;
      OrderItemView itemStockOrganization = ViewBindings.findChildViewById(rootView, id);
      if (itemStockOrganization == null) {
        break missingId;
      }

      id = R.id.item_stock_organization_code;
      OrderItemView itemStockOrganizationCode = ViewBindings.findChildViewById(rootView, id);
      if (itemStockOrganizationCode == null) {
        break missingId;
      }

      id = R.id.item_tax_rate;
      OrderItemView itemTaxRate = ViewBindings.findChildViewById(rootView, id);
      if (itemTaxRate == null) {
        break missingId;
      }

      id = R.id.item_unit;
      OrderItemView itemUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemUnit == null) {
        break missingId;
      }

      // All twenty-eight row arguments share the type OrderItemView, so their order must match the
      // constructor's parameter order exactly. A swap would still compile but would put views in
      // the wrong fields.
      return new ActivityMessageOrderDetailBinding((LinearLayout) rootView, itemArriveDate,
          itemCustomer, itemCustomerNotes, itemDeliveryDate, itemDeliveryType, itemDeliveryWarehouse,
          itemDiscountPrice, itemDiscountRate, itemIsGift, itemMaterial, itemOrderCount, itemOrderDate,
          itemOrderNo, itemOrderNotes, itemPredictCount, itemReceiptType, itemReceiverAddress,
          itemSaleChannel, itemSaleDep, itemSaleMan, itemSaleOrganization, itemSalePrice,
          itemSaleSort, itemSaleType, itemStockOrganization, itemStockOrganizationCode, itemTaxRate,
          itemUnit);
    }
    // id still holds the lookup that failed. getResourceName turns it into the full name in
    // package:type/entry form, for example one ending in id/item_order_no when that row is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means callers never receive a binding with a null field; the
    // message carries the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
