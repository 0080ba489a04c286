/*
 * Binds the views of the dialog_item_select_with_search layout to one object. It holds a
 * ShapeEditText, two ImageViews, a RecyclerView and two TextViews, all under a
 * ShapeConstraintLayout root. Inflating always goes through bind, which finds the six children by
 * id in a fixed order, stops at the first missing one, and throws with its resource name. The
 * constructor does not validate, so bind is what ensures every field refers to a view found under
 * the root.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.lib.widget.ShapeConstraintLayout;
import com.common.lib.widget.ShapeEditText;
import com.veldato.rcrx.xsd.R;

public final class DialogItemSelectWithSearchBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  /**
   * Declared as ShapeEditText. bind assigns the lookup result to that type, so a different view
   * class under et_search throws ClassCastException.
   */
  @NonNull
  public final ShapeEditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * The three ImageView and TextView parameters are positional, so swapping ivClear with ivClose,
   * or tvConfirm with tvTitle, compiles but binds the wrong views.
   */
  public DialogItemSelectWithSearchBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeEditText etSearch, @NonNull ImageView ivClear, @NonNull ImageView ivClose,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemSelectWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemSelectWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated root, not parent, is returned and bound. attachToParent true
    // then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_item_select_with_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemSelectWithSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the shared exit below can name whichever view was not found.
    missingId: {
      id = R.id.et_search;
      ShapeEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // recycler_view is looked up only after et_search, iv_clear and iv_close succeed. If one of
      // those is absent, its id is reported instead and this lookup is skipped.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six lookups succeeded to get here. The cast requires the layout's root to be a
      // ShapeConstraintLayout.
      return new DialogItemSelectWithSearchBinding((ShapeConstraintLayout) rootView, etSearch,
          ivClear, ivClose, recyclerView, tvConfirm, tvTitle);
    }
    // For example, if tv_title alone is absent, five lookups succeed and the message names
    // tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
