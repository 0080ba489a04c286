/*
 * Binds a tab view layout: a ConstraintLayout root with a TextView under tv_title and a ShapeView
 * under view_indicator. The inflate methods create the layout and pass the root to bind. bind
 * finds both children, throws a NullPointerException naming the first missing ID, and otherwise
 * builds the binding from them.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.lib.widget.ShapeView;
import com.veldato.rcrx.xsd.R;

public final class ViewMessageDetailTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind assigns the lookup under view_indicator to ShapeView unchecked, so another view class
   * under that ID throws ClassCastException.
   */
  @NonNull
  public final ShapeView viewIndicator;

  public ViewMessageDetailTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle, @NonNull ShapeView viewIndicator) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageDetailTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageDetailTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the tab root for bind; when attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.view_message_detail_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageDetailTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // tv_title is checked before view_indicator, so it is named when both are missing.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      ShapeView viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and raises ClassCastException for any other class.
      return new ViewMessageDetailTabBinding((ConstraintLayout) rootView, tvTitle, viewIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
