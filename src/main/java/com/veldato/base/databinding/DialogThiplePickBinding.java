/*
 * Connects the dialog_thiple_pick layout to typed fields. The inflate methods create the view tree
 * and pass its root to bind. bind looks up the three RecyclerViews and the three TextViews by id
 * and wraps them with the root LinearLayout. Every field is set once in the constructor and never
 * changes, so callers read views straight from the binding.
 */
package com.veldato.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldato.base.R;

/**
 * Binding for R.layout.dialog_thiple_pick: three wheels under a cancel, title and confirm row.
 */
public final class DialogThiplePickBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFirstLevel;

  @NonNull
  public final RecyclerView rvSecondLevel;

  @NonNull
  public final RecyclerView rvThirdLevel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  public DialogThiplePickBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFirstLevel,
      @NonNull RecyclerView rvSecondLevel, @NonNull RecyclerView rvThirdLevel,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvFirstLevel = rvFirstLevel;
    this.rvSecondLevel = rvSecondLevel;
    this.rvThirdLevel = rvThirdLevel;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThiplePickBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThiplePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is always
    // false here and is done by hand below, so bind receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_thiple_pick, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThiplePickBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so the code after the block can name the view that
    // failed. For example, if rv_second_level is absent, id is rv_second_level when the break
    // happens.
    int id;
    missingId: {
      id = R.id.rv_first_level;
      // findChildViewById searches only the descendants of rootView. Each lookup leaves the block
      // at the first missing view, so this order decides which id is reported.
      RecyclerView rvFirstLevel = ViewBindings.findChildViewById(rootView, id);
      if (rvFirstLevel == null) {
        break missingId;
      }

      id = R.id.rv_second_level;
      RecyclerView rvSecondLevel = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondLevel == null) {
        break missingId;
      }

      id = R.id.rv_third_level;
      RecyclerView rvThirdLevel = ViewBindings.findChildViewById(rootView, id);
      if (rvThirdLevel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      // Reached only when all six views were found. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DialogThiplePickBinding((LinearLayout) rootView, rvFirstLevel, rvSecondLevel,
          rvThirdLevel, tvCancel, tvConfirm, tvTitle);
    }
    // Turns the numeric id into its resource name for the message, for example a name ending in
    // rv_third_level.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
