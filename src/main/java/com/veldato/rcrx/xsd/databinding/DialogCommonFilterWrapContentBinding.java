/*
 * Binds the views of the dialog_common_filter_wrap_content layout to one object: a LinearLayout, a
 * RecyclerView, and two ShapeTextView buttons, all under a FrameLayout root. The inflate overloads
 * feed the new root to bind. bind finds the four children by id in a fixed order and throws with
 * the name of the first missing one.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.lib.widget.ShapeTextView;
import com.veldato.rcrx.xsd.R;

/**
 * Instances are normally built by bind, which fills every field with a view found under the root.
 */
public final class DialogCommonFilterWrapContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout clDialog;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeTextView tvConfirm;

  @NonNull
  public final ShapeTextView tvReset;

  public DialogCommonFilterWrapContentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout clDialog, @NonNull RecyclerView recyclerView,
      @NonNull ShapeTextView tvConfirm, @NonNull ShapeTextView tvReset) {
    this.rootView = rootView;
    this.clDialog = clDialog;
    this.recyclerView = recyclerView;
    this.tvConfirm = tvConfirm;
    this.tvReset = tvReset;
  }

  /**
   * Gives callers the FrameLayout root directly, with no cast from View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonFilterWrapContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonFilterWrapContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is its own root and never the parent.
    // Adding it happens below only when asked.
    View root = inflater.inflate(R.layout.dialog_common_filter_wrap_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonFilterWrapContentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one exit. id tells the exit which view was
    // missing.
    missingId: {
      id = R.id.cl_dialog;
      LinearLayout clDialog = ViewBindings.findChildViewById(rootView, id);
      if (clDialog == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // tvConfirm and tvReset must be ShapeTextView instances, or the assignment of the lookup
      // result throws ClassCastException.
      id = R.id.tv_confirm;
      ShapeTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      ShapeTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a FrameLayout.
      return new DialogCommonFilterWrapContentBinding((FrameLayout) rootView, clDialog,
          recyclerView, tvConfirm, tvReset);
    }
    // For example, if tv_confirm is absent, cl_dialog and recycler_view are found, the block
    // breaks with id equal to R.id.tv_confirm, and tv_reset is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
