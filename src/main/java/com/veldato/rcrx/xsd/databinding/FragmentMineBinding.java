/*
 * Binds the fragment_mine layout, rooted in a ConstraintLayout, to ten typed child references: a
 * RoundImageView, a RecyclerView and eight TextViews. Both inflate overloads end in bind, which
 * also serves trees inflated elsewhere. bind resolves the ids in the order the fields are
 * declared, then either returns a fully populated holder or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.lib.widget.RoundImageView;
import com.veldato.rcrx.xsd.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The view handed to bind, typed as ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvClockIn;

  @NonNull
  public final TextView tvClockInDesc;

  @NonNull
  public final TextView tvEditProfile;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvOrderCountDesc;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueDesc;

  /**
   * Stores the given views without any lookup or null check; bind is what ensures each one was
   * found.
   */
  public FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView ivAvatar,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvClockIn,
      @NonNull TextView tvClockInDesc, @NonNull TextView tvEditProfile,
      @NonNull TextView tvOrderCount, @NonNull TextView tvOrderCountDesc,
      @NonNull TextView tvUserName, @NonNull TextView tvValue, @NonNull TextView tvValueDesc) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.recyclerView = recyclerView;
    this.tvClockIn = tvClockIn;
    this.tvClockInDesc = tvClockInDesc;
    this.tvEditProfile = tvEditProfile;
    this.tvOrderCount = tvOrderCount;
    this.tvOrderCountDesc = tvOrderCountDesc;
    this.tvUserName = tvUserName;
    this.tvValue = tvValue;
    this.tvValueDesc = tvValueDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root is detached and carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind expects; parent
    // is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // Manual attach: passing attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the one that is missing
    int id;
    // A failed lookup skips all later ones and the constructor. If tv_order_count and tv_value are
    // both absent, the error names tv_order_count and the lookups after it never run.
    missingId: {
      id = R.id.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_clock_in;
      TextView tvClockIn = ViewBindings.findChildViewById(rootView, id);
      if (tvClockIn == null) {
        break missingId;
      }

      id = R.id.tv_clock_in_desc;
      TextView tvClockInDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvClockInDesc == null) {
        break missingId;
      }

      id = R.id.tv_edit_profile;
      TextView tvEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tv_order_count;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
        break missingId;
      }

      id = R.id.tv_order_count_desc;
      TextView tvOrderCountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCountDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Last required view; once it is found, every reference is non-null.
      id = R.id.tv_value_desc;
      TextView tvValueDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvValueDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, ivAvatar, recyclerView, tvClockIn,
          tvClockInDesc, tvEditProfile, tvOrderCount, tvOrderCountDesc, tvUserName, tvValue,
          tvValueDesc);
    }
    // Converts the failing int id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
