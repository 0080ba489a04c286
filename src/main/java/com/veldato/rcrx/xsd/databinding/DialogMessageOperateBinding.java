/*
 * Binds the three TextViews of the dialog_message_operate layout, under a LinearLayout root, to
 * final fields on one object. Either inflate overload inflates the layout and passes its root to
 * bind. bind finds each child by id and throws a NullPointerException naming the first one absent.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldato.rcrx.xsd.R;

public final class DialogMessageOperateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeleteRead;

  @NonNull
  public final TextView tvReadAll;

  /**
   * Assigns the views as given. The three TextView parameters are positional, so their order must
   * match the fields.
   */
  public DialogMessageOperateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvDeleteRead, @NonNull TextView tvReadAll) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDeleteRead = tvDeleteRead;
    this.tvReadAll = tvReadAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root. It is added to parent only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_message_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageOperateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. If tv_delete_read is absent, tv_cancel is found, the block breaks
    // with id equal to R.id.tv_delete_read, and tv_read_all is never checked.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete_read;
      TextView tvDeleteRead = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteRead == null) {
        break missingId;
      }

      id = R.id.tv_read_all;
      TextView tvReadAll = ViewBindings.findChildViewById(rootView, id);
      if (tvReadAll == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a LinearLayout, otherwise
      // ClassCastException.
      return new DialogMessageOperateBinding((LinearLayout) rootView, tvCancel, tvDeleteRead,
          tvReadAll);
    }
    // Turns the failing id into its resource name so the exception shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
