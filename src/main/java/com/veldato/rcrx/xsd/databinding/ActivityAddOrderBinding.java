/*
 * Binds the add-order layout: a LinearLayout root, twenty-eight order rows and a save button, each
 * stored in a final field so screen code can read and fill the form without id lookups. Rows come
 * in two declared types, OrderItemView and OrderItemEditView. The field type for each id decides
 * which widget class the layout must use at that id. Both inflate overloads end in bind, which
 * resolves all twenty-nine children in alphabetical id order and stops at the first absent one, so
 * a binding from bind holds every row.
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

import com.common.lib.widget.ShapeTextView;
import com.veldato.rcrx.xsd.R;
import com.veldato.rcrx.xsd.widget.OrderItemEditView;
import com.veldato.rcrx.xsd.widget.OrderItemView;

public final class ActivityAddOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final OrderItemView itemArriveDate;

  @NonNull
  public final OrderItemView itemCustomer;

  /**
   * This is one of nine rows typed OrderItemEditView; the other nineteen item rows are
   * OrderItemView. Changing a row's widget class in the layout means changing its field, its
   * constructor parameter and its local in bind together.
   */
  @NonNull
  public final OrderItemEditView itemCustomerNotes;

  @NonNull
  public final OrderItemView itemDeliveryDate;

  @NonNull
  public final OrderItemView itemDeliveryType;

  @NonNull
  public final OrderItemView itemDeliveryWarehouse;

  @NonNull
  public final OrderItemEditView itemDiscountPrice;

  @NonNull
  public final OrderItemView itemDiscountRate;

  @NonNull
  public final OrderItemView itemIsGift;

  @NonNull
  public final OrderItemView itemMaterial;

  @NonNull
  public final OrderItemEditView itemOrderCount;

  @NonNull
  public final OrderItemView itemOrderDate;

  @NonNull
  public final OrderItemView itemOrderNo;

  @NonNull
  public final OrderItemEditView itemOrderNotes;

  @NonNull
  public final OrderItemEditView itemPredictCount;

  @NonNull
  public final OrderItemView itemReceiptType;

  @NonNull
  public final OrderItemEditView itemReceiverAddress;

  @NonNull
  public final OrderItemView itemSaleChannel;

  @NonNull
  public final OrderItemView itemSaleDep;

  @NonNull
  public final OrderItemView itemSaleMan;

  @NonNull
  public final OrderItemView itemSaleOrganization;

  @NonNull
  public final OrderItemEditView itemSalePrice;

  @NonNull
  public final OrderItemView itemSaleSort;

  @NonNull
  public final OrderItemView itemSaleType;

  @NonNull
  public final OrderItemView itemStockOrganization;

  @NonNull
  public final OrderItemView itemStockOrganizationCode;

  @NonNull
  public final OrderItemEditView itemTaxRate;

  @NonNull
  public final OrderItemEditView itemUnit;

  /**
   * This is the only child that is neither order-row type.
   */
  @NonNull
  public final ShapeTextView tvSave;

  /**
   * A swap among the nineteen OrderItemView parameters, or among the nine OrderItemEditView
   * parameters, still compiles but wires the wrong row. The order must therefore stay in step with
   * the call at the end of bind.
   */
  public ActivityAddOrderBinding(@NonNull LinearLayout rootView,
      @NonNull OrderItemView itemArriveDate, @NonNull OrderItemView itemCustomer,
      @NonNull OrderItemEditView itemCustomerNotes, @NonNull OrderItemView itemDeliveryDate,
      @NonNull OrderItemView itemDeliveryType, @NonNull OrderItemView itemDeliveryWarehouse,
      @NonNull OrderItemEditView itemDiscountPrice, @NonNull OrderItemView itemDiscountRate,
      @NonNull OrderItemView itemIsGift, @NonNull OrderItemView itemMaterial,
      @NonNull OrderItemEditView itemOrderCount, @NonNull OrderItemView itemOrderDate,
      @NonNull OrderItemView itemOrderNo, @NonNull OrderItemEditView itemOrderNotes,
      @NonNull OrderItemEditView itemPredictCount, @NonNull OrderItemView itemReceiptType,
      @NonNull OrderItemEditView itemReceiverAddress, @NonNull OrderItemView itemSaleChannel,
      @NonNull OrderItemView itemSaleDep, @NonNull OrderItemView itemSaleMan,
      @NonNull OrderItemView itemSaleOrganization, @NonNull OrderItemEditView itemSalePrice,
      @NonNull OrderItemView itemSaleSort, @NonNull OrderItemView itemSaleType,
      @NonNull OrderItemView itemStockOrganization, @NonNull OrderItemView itemStockOrganizationCode,
      @NonNull OrderItemEditView itemTaxRate, @NonNull OrderItemEditView itemUnit,
      @NonNull ShapeTextView tvSave) {
    // Fields are assigned straight from the parameters with no null checks. The NonNull
    // annotations only document the contract that bind satisfies.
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
    this.tvSave = tvSave;
  }

  /**
   * Returns the same LinearLayout that bind received, typed narrower than the View the interface
   * declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to resolve
    // against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater only uses parent for layout
    // params and returns the inflated root rather than parent. addView then attaches it, and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing, the root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrderBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the twenty-nine lookups, so the error path after the block
    // knows which id failed.
    int id;
    missingId: {
      id = R.id.item_arrive_date;
      // findChildViewById is generic and takes the result's type from this local. If the layout
      // puts a different widget class under item_arrive_date, the assignment fails with
      // ClassCastException instead of the missing-view message.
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
      // Unlike the two rows before it, this one is typed OrderItemEditView, so the view declared
      // under item_customer_notes must be that class or a subclass.
      OrderItemEditView itemCustomerNotes = ViewBindings.findChildViewById(rootView, id);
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
      OrderItemEditView itemDiscountPrice = ViewBindings.findChildViewById(rootView, id);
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
      OrderItemEditView itemOrderCount = ViewBindings.findChildViewById(rootView, id);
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
      OrderItemEditView itemOrderNotes = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderNotes == null) {
        break missingId;
      }

      id = R.id.item_predict_count;
      OrderItemEditView itemPredictCount = ViewBindings.findChildViewById(rootView, id);
      if (itemPredictCount == null) {
        break missingId;
      }

      id = R.id.item_receipt_type;
      OrderItemView itemReceiptType = ViewBindings.findChildViewById(rootView, id);
      if (itemReceiptType == null) {
        break missingId;
      }

      // Worked case: if item_receiver_address is absent, the sixteen earlier lookups succeed and
      // id is left at R.id.item_receiver_address. The thrown message then ends with its resource
      // name in package:id/item_receiver_address form, and later views are not looked up at all.
      id = R.id.item_receiver_address;
      OrderItemEditView itemReceiverAddress = ViewBindings.findChildViewById(rootView, id);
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
      OrderItemEditView itemSalePrice = ViewBindings.findChildViewById(rootView, id);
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
      OrderItemEditView itemTaxRate = ViewBindings.findChildViewById(rootView, id);
      if (itemTaxRate == null) {
        break missingId;
      }

      id = R.id.item_unit;
      OrderItemEditView itemUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemUnit == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all twenty-nine children exist.
      id = R.id.tv_save;
      ShapeTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The root cast requires a
      // LinearLayout and throws ClassCastException for any other root.
      return new ActivityAddOrderBinding((LinearLayout) rootView, itemArriveDate, itemCustomer,
          itemCustomerNotes, itemDeliveryDate, itemDeliveryType, itemDeliveryWarehouse,
          itemDiscountPrice, itemDiscountRate, itemIsGift, itemMaterial, itemOrderCount,
          itemOrderDate, itemOrderNo, itemOrderNotes, itemPredictCount, itemReceiptType,
          itemReceiverAddress, itemSaleChannel, itemSaleDep, itemSaleMan, itemSaleOrganization,
          itemSalePrice, itemSaleSort, itemSaleType, itemStockOrganization,
          itemStockOrganizationCode, itemTaxRate, itemUnit, tvSave);
    }
    // Reached only through a break, when id holds the first id that was not found. getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though the cause is a layout mismatch, so callers that
    // want to catch missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
