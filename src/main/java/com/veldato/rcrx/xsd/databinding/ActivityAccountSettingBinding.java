/*
 * Binds the account-setting layout: a LinearLayoutCompat root, two ConstraintLayout containers and
 * three text views, each kept in a final field. Inflating by either overload ends in bind. bind
 * resolves the five children in the order cl_account, cl_profile, tv_account, tv_logout,
 * tv_profile and throws on the first one it cannot find, so it never returns a partly filled
 * binding.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldato.rcrx.xsd.R;

public final class ActivityAccountSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clAccount;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvProfile;

  /**
   * Argument order matters. The two ConstraintLayouts share a type, and so do the three TextViews,
   * so swapping them compiles but binds the wrong views.
   */
  public ActivityAccountSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clAccount, @NonNull ConstraintLayout clProfile,
      @NonNull TextView tvAccount, @NonNull TextView tvLogout, @NonNull TextView tvProfile) {
    this.rootView = rootView;
    this.clAccount = clAccount;
    this.clProfile = clProfile;
    this.tvAccount = tvAccount;
    this.tvLogout = tvLogout;
    this.tvProfile = tvProfile;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag says. The parent only shapes layout params, and
    // attachment happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that, after a break, it identifies the missing view. If
    // cl_profile is absent, cl_account is found first and the exception names cl_profile.
    missingId: {
      id = R.id.cl_account;
      ConstraintLayout clAccount = ViewBindings.findChildViewById(rootView, id);
      if (clAccount == null) {
        break missingId;
      }

      id = R.id.cl_profile;
      ConstraintLayout clProfile = ViewBindings.findChildViewById(rootView, id);
      if (clProfile == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayoutCompat.
      return new ActivityAccountSettingBinding((LinearLayoutCompat) rootView, clAccount, clProfile,
          tvAccount, tvLogout, tvProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
