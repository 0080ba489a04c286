/*
 * Binds a layout with a ShapeLinearLayout root and five text views, found under tv_default and
 * under up and down IDs for create time and delivery date. The inflate methods build the layout
 * and hand its root to bind. bind looks the five children up in order and throws a
 * NullPointerException naming the first one absent. Otherwise it passes them to the constructor,
 * whose final fields then stay fixed.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.lib.widget.ShapeLinearLayout;
import com.veldato.rcrx.xsd.R;

public final class PopwindowOrderRankBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  /**
   * The five text views are stored plainly, with no listeners or state set here; any behaviour
   * comes from code that uses the binding.
   */
  @NonNull
  public final TextView tvCreateTimeDown;

  @NonNull
  public final TextView tvCreateTimeUp;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvDeliveryDateDown;

  @NonNull
  public final TextView tvDeliveryDateUp;

  /**
   * Every parameter after rootView is a TextView, so swapping two compiles without complaint; bind
   * passes them in the same order as the fields are declared.
   */
  public PopwindowOrderRankBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView tvCreateTimeDown, @NonNull TextView tvCreateTimeUp,
      @NonNull TextView tvDefault, @NonNull TextView tvDeliveryDateDown,
      @NonNull TextView tvDeliveryDateUp) {
    this.rootView = rootView;
    this.tvCreateTimeDown = tvCreateTimeDown;
    this.tvCreateTimeUp = tvCreateTimeUp;
    this.tvDefault = tvDefault;
    this.tvDeliveryDateDown = tvDeliveryDateDown;
    this.tvDeliveryDateUp = tvDeliveryDateUp;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowOrderRankBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowOrderRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the ShapeLinearLayout root that bind casts, rather than
    // parent.
    View root = inflater.inflate(R.layout.popwindow_order_rank, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowOrderRankBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run tv_create_time_down, tv_create_time_up, tv_default, then the delivery date
      // pair; the earliest missing one in that order is reported, e.g. tv_default when only it and
      // tv_delivery_date_up are absent.
      id = R.id.tv_create_time_down;
      TextView tvCreateTimeDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTimeDown == null) {
        break missingId;
      }

      id = R.id.tv_create_time_up;
      TextView tvCreateTimeUp = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTimeUp == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_delivery_date_down;
      TextView tvDeliveryDateDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDateDown == null) {
        break missingId;
      }

      id = R.id.tv_delivery_date_up;
      TextView tvDeliveryDateUp = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDateUp == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast raises ClassCastException if the root
      // is not a ShapeLinearLayout.
      return new PopwindowOrderRankBinding((ShapeLinearLayout) rootView, tvCreateTimeDown,
          tvCreateTimeUp, tvDefault, tvDeliveryDateDown, tvDeliveryDateUp);
    }
    // getResourceName turns the failing integer ID into its package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
