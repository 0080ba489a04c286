/*
 * Binds the views of the activity_verify_code layout (a toolbar, four text views and a
 * VerifyCodeView) to final fields on one object. Inflating goes through bind, which finds each
 * child by id, stops at the first absent one, and reports it in a NullPointerException. The root
 * must be a ConstraintLayout, because bind casts it before calling the constructor.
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

import com.veldato.base.widget.GYToolbar;
import com.veldato.rcrx.xsd.R;
import com.veldato.rcrx.xsd.widget.VerifyCodeView;

public final class ActivityVerifyCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GYToolbar toolbar;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvPhoneNum;

  @NonNull
  public final TextView tvPhoneNumTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as this module's own widget. If the view under verify_code_view is of another class,
   * assigning the generic lookup result throws ClassCastException inside bind.
   */
  @NonNull
  public final VerifyCodeView verifyCodeView;

  /**
   * Stores the views as given. Only bind confirms they were actually found under rootView.
   */
  public ActivityVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull GYToolbar toolbar, @NonNull TextView tvCountDown, @NonNull TextView tvPhoneNum,
      @NonNull TextView tvPhoneNumTitle, @NonNull TextView tvTitle,
      @NonNull VerifyCodeView verifyCodeView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvCountDown = tvCountDown;
    this.tvPhoneNum = tvPhoneNum;
    this.tvPhoneNumTitle = tvPhoneNumTitle;
    this.tvTitle = tvTitle;
    this.verifyCodeView = verifyCodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the layout's root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that the call returns the inflated root itself. A true
    // attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar id comes from the base module's resources.
      id = com.veldato.base.R.id.toolbar;
      // Because the toolbar is looked up first, a layout lacking it fails before any of this
      // module's ids are checked, and the message shows the base module's id name.
      GYToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_phone_num_title;
      TextView tvPhoneNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.verify_code_view;
      VerifyCodeView verifyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      // Reaching this line means all six lookups returned non-null views.
      return new ActivityVerifyCodeBinding((ConstraintLayout) rootView, toolbar, tvCountDown,
          tvPhoneNum, tvPhoneNumTitle, tvTitle, verifyCodeView);
    }
    // Only reached through a break, so id is always the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
