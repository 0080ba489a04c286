/*
 * Holds typed references to the views of the activity_order_filter layout, which is rooted in a
 * ConstraintLayout. These are the order filter widgets, a category RecyclerView, a
 * NestedScrollView, ShapeEditText and ShapeTextView views, row layouts and a toolbar. Both inflate
 * methods inflate the layout without attaching it and hand the root to bind. bind looks up all
 * twenty-two child views by id in declaration order and throws, naming the first one it cannot
 * find. The toolbar is looked up with an id from another module's R class.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.lib.widget.ShapeEditText;
import com.common.lib.widget.ShapeTextView;
import com.veldato.rcrx.xsd.R;
import com.veldato.rcrx.xsd.widget.OrderDateFilterView;
import com.veldato.rcrx.xsd.widget.OrderDeliverDateFilterView;
import com.veldato.rcrx.xsd.widget.OrderDeliverTypeFilterView;
import com.veldato.rcrx.xsd.widget.OrderEntityFilterView;
import com.veldato.rcrx.xsd.widget.OrderSaleDepFilterView;
import com.veldato.rcrx.xsd.widget.OrderStatusFilterView;

public final class ActivityOrderFilterBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout only after all child lookups succeed, so a layout
   * with another root type fails with a ClassCastException at that final step.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Most fields are bound from the id of the same name in snake case, for example etRemark from
   * R.id.et_remark. orderEntityFilterView is the one field whose id differs from that pattern, and
   * toolbar is the one id taken from another module's R class.
   */
  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final OrderDeliverDateFilterView deliverDateFilterView;

  @NonNull
  public final OrderDeliverTypeFilterView deliverTypeFilterView;

  @NonNull
  public final ShapeEditText etRemark;

  @NonNull
  public final LinearLayout llCustomerName;

  @NonNull
  public final LinearLayoutCompat llFilterContainer;

  @NonNull
  public final LinearLayout llMaterialName;

  @NonNull
  public final LinearLayout llOrderRemark;

  @NonNull
  public final LinearLayout llSaleMan;

  @NonNull
  public final LinearLayout llStock;

  @NonNull
  public final OrderDateFilterView orderDateFilterView;

  @NonNull
  public final OrderEntityFilterView orderEntityFilterView;

  @NonNull
  public final OrderSaleDepFilterView saleDepFilterView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final OrderStatusFilterView statusFilterView;

  /**
   * Typed only as View because bind accepts whatever view carries the toolbar id. Callers must
   * cast it themselves to use anything beyond View.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final ShapeTextView tvConfirm;

  @NonNull
  public final ShapeTextView tvCustomerName;

  @NonNull
  public final ShapeTextView tvMaterialName;

  @NonNull
  public final ShapeTextView tvReset;

  @NonNull
  public final ShapeTextView tvSaleMan;

  @NonNull
  public final ShapeTextView tvStock;

  /**
   * Stores the views as given, with no null checks, because the NonNull annotations are not
   * checked at run time. Only a binding built through bind is known to have every field set.
   */
  public ActivityOrderFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoryRecyclerView,
      @NonNull OrderDeliverDateFilterView deliverDateFilterView,
      @NonNull OrderDeliverTypeFilterView deliverTypeFilterView,
      @NonNull ShapeEditText etRemark, @NonNull LinearLayout llCustomerName,
      @NonNull LinearLayoutCompat llFilterContainer, @NonNull LinearLayout llMaterialName,
      @NonNull LinearLayout llOrderRemark, @NonNull LinearLayout llSaleMan,
      @NonNull LinearLayout llStock, @NonNull OrderDateFilterView orderDateFilterView,
      @NonNull OrderEntityFilterView orderEntityFilterView,
      @NonNull OrderSaleDepFilterView saleDepFilterView, @NonNull NestedScrollView scrollView,
      @NonNull OrderStatusFilterView statusFilterView, @NonNull View toolbar,
      @NonNull ShapeTextView tvConfirm, @NonNull ShapeTextView tvCustomerName,
      @NonNull ShapeTextView tvMaterialName, @NonNull ShapeTextView tvReset,
      @NonNull ShapeTextView tvSaleMan, @NonNull ShapeTextView tvStock) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.deliverDateFilterView = deliverDateFilterView;
    this.deliverTypeFilterView = deliverTypeFilterView;
    this.etRemark = etRemark;
    this.llCustomerName = llCustomerName;
    this.llFilterContainer = llFilterContainer;
    this.llMaterialName = llMaterialName;
    this.llOrderRemark = llOrderRemark;
    this.llSaleMan = llSaleMan;
    this.llStock = llStock;
    this.orderDateFilterView = orderDateFilterView;
    this.orderEntityFilterView = orderEntityFilterView;
    this.saleDepFilterView = saleDepFilterView;
    this.scrollView = scrollView;
    this.statusFilterView = statusFilterView;
    this.toolbar = toolbar;
    this.tvConfirm = tvConfirm;
    this.tvCustomerName = tvCustomerName;
    this.tvMaterialName = tvMaterialName;
    this.tvReset = tvReset;
    this.tvSaleMan = tvSaleMan;
    this.tvStock = tvStock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to the constructor, which is the view that inflate created or that
    // bind received.
    return rootView;
  }

  @NonNull
  public static ActivityOrderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root instead of the
    // parent. A non-null parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_order_filter, parent, false);
    // Attaching happens after inflation and before bind, so if bind then throws, the root is
    // already inside parent. parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the descendants of the root, not the root itself. It returns null
   * when no view has the id, which is the signal for a missing view.
   */
  @NonNull
  public static ActivityOrderFilterBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check jumps past the return to the throw below, with id still set to the
    // lookup that failed.
    missingId: {
      // Lookups run in field order. For example, if both scroll_view and tv_stock were absent,
      // only scroll_view would be reported.
      id = R.id.category_recycler_view;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.deliver_date_filter_view;
      OrderDeliverDateFilterView deliverDateFilterView = ViewBindings.findChildViewById(rootView, id);
      if (deliverDateFilterView == null) {
        break missingId;
      }

      id = R.id.deliver_type_filter_view;
      OrderDeliverTypeFilterView deliverTypeFilterView = ViewBindings.findChildViewById(rootView, id);
      if (deliverTypeFilterView == null) {
        break missingId;
      }

      id = R.id.et_remark;
      ShapeEditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.ll_customer_name;
      LinearLayout llCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerName == null) {
        break missingId;
      }

      id = R.id.ll_filter_container;
      LinearLayoutCompat llFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFilterContainer == null) {
        break missingId;
      }

      id = R.id.ll_material_name;
      LinearLayout llMaterialName = ViewBindings.findChildViewById(rootView, id);
      if (llMaterialName == null) {
        break missingId;
      }

      id = R.id.ll_order_remark;
      LinearLayout llOrderRemark = ViewBindings.findChildViewById(rootView, id);
      if (llOrderRemark == null) {
        break missingId;
      }

      id = R.id.ll_sale_man;
      LinearLayout llSaleMan = ViewBindings.findChildViewById(rootView, id);
      if (llSaleMan == null) {
        break missingId;
      }

      id = R.id.ll_stock;
      LinearLayout llStock = ViewBindings.findChildViewById(rootView, id);
      if (llStock == null) {
        break missingId;
      }

      id = R.id.order_date_filter_view;
      OrderDateFilterView orderDateFilterView = ViewBindings.findChildViewById(rootView, id);
      if (orderDateFilterView == null) {
        break missingId;
      }

      // This id has filter twice in its name while the field name does not, and the layout's view
      // must carry exactly this id.
      id = R.id.order_entity_filter_filter_view;
      OrderEntityFilterView orderEntityFilterView = ViewBindings.findChildViewById(rootView, id);
      if (orderEntityFilterView == null) {
        break missingId;
      }

      id = R.id.sale_dep_filter_view;
      OrderSaleDepFilterView saleDepFilterView = ViewBindings.findChildViewById(rootView, id);
      if (saleDepFilterView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status_filter_view;
      OrderStatusFilterView statusFilterView = ViewBindings.findChildViewById(rootView, id);
      if (statusFilterView == null) {
        break missingId;
      }

      // The toolbar id comes from the base module's resources.
      id = com.veldato.base.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      ShapeTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      ShapeTextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_material_name;
      ShapeTextView tvMaterialName = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialName == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      ShapeTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_sale_man;
      ShapeTextView tvSaleMan = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleMan == null) {
        break missingId;
      }

      id = R.id.tv_stock;
      ShapeTextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly, because several share a
      // type: six are ShapeTextView and five are LinearLayout. A swap among them would compile but
      // would bind views to the wrong fields.
      return new ActivityOrderFilterBinding((ConstraintLayout) rootView, categoryRecyclerView,
          deliverDateFilterView, deliverTypeFilterView, etRemark, llCustomerName, llFilterContainer,
          llMaterialName, llOrderRemark, llSaleMan, llStock, orderDateFilterView,
          orderEntityFilterView, saleDepFilterView, scrollView, statusFilterView, toolbar, tvConfirm,
          tvCustomerName, tvMaterialName, tvReset, tvSaleMan, tvStock);
    }
    // getResourceName gives the full name of the failed id in package:type/entry form, for example
    // one ending in id/tv_reset when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
