/*
 * Wraps the view_order_edit_item layout: a FrameLayout root holding an EditText for input, an
 * ImageView, two TextViews and a plain divider View. Both inflate overloads pass through bind,
 * which can also take a root inflated elsewhere. bind resolves the five children by id in the
 * order et_content, iv_push, tv_asterisk, tv_desc, view_divider. It stops at the first one that is
 * absent, so a constructed binding never holds a null view.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldato.rcrx.xsd.R;

public final class ViewOrderEditItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivPush;

  @NonNull
  public final TextView tvAsterisk;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final View viewDivider;

  public ViewOrderEditItemBinding(@NonNull FrameLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivPush, @NonNull TextView tvAsterisk, @NonNull TextView tvDesc,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivPush = ivPush;
    this.tvAsterisk = tvAsterisk;
    this.tvDesc = tvDesc;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. A true value is carried out by the addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_order_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderEditItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_content;
      // findChildViewById searches beneath the root, so each id must exist somewhere under the
      // root view.
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_push;
      ImageView ivPush = ViewBindings.findChildViewById(rootView, id);
      if (ivPush == null) {
        break missingId;
      }

      id = R.id.tv_asterisk;
      TextView tvAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (tvAsterisk == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new ViewOrderEditItemBinding((FrameLayout) rootView, etContent, ivPush, tvAsterisk,
          tvDesc, viewDivider);
    }
    // If tv_desc were absent, id would be R.id.tv_desc and the message would end with its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
