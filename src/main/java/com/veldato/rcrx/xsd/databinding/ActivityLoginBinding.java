/*
 * Resolves the login layout into typed fields: a phone input, agreement and clear icons, three
 * LinearLayout sections, a progress bar and four text views. inflate inflates
 * R.layout.activity_login without attaching, optionally adds it to the parent, and calls bind.
 * bind fetches each child by id in field order and builds the binding only when every lookup
 * succeeds; otherwise it throws a NullPointerException naming the missing id. All fields are final
 * and set once in the constructor, so a binding always refers to the views of one inflated layout.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldato.rcrx.xsd.R;

/**
 * Binding for R.layout.activity_login. All eleven child views are required.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llDebug;

  @NonNull
  public final LinearLayout llVerifyCode;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSkipLogin;

  /**
   * The twelve parameters follow the field order, and bind passes them in exactly this order, so
   * adding a view means changing both together.
   */
  public ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhoneNum,
      @NonNull ImageView ivAgree, @NonNull ImageView ivClear, @NonNull LinearLayout llAgreement,
      @NonNull LinearLayout llDebug, @NonNull LinearLayout llVerifyCode,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDebug, @NonNull TextView tvLogin,
      @NonNull TextView tvPrivacy, @NonNull TextView tvSkipLogin) {
    this.rootView = rootView;
    this.etPhoneNum = etPhoneNum;
    this.ivAgree = ivAgree;
    this.ivClear = ivClear;
    this.llAgreement = llAgreement;
    this.llDebug = llDebug;
    this.llVerifyCode = llVerifyCode;
    this.progressBar = progressBar;
    this.tvDebug = tvDebug;
    this.tvLogin = tvLogin;
    this.tvPrivacy = tvPrivacy;
    this.tvSkipLogin = tvSkipLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root; passing parent still supplies it
    // for layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so it always holds the id of the view being checked when a
    // break happens.
    int id;
    missingId: {
      // Lookups run top to bottom, and if several views are missing, only the first in this order
      // is reported. For example, a layout lacking both iv_clear and tv_login fails naming
      // iv_clear.
      id = R.id.et_phone_num;
      EditText etPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      ImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_debug;
      LinearLayout llDebug = ViewBindings.findChildViewById(rootView, id);
      if (llDebug == null) {
        break missingId;
      }

      id = R.id.ll_verify_code;
      LinearLayout llVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyCode == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_debug;
      TextView tvDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_skip_login;
      TextView tvSkipLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipLogin == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with a different root type throws
      // ClassCastException here, after all lookups pass.
      return new ActivityLoginBinding((LinearLayout) rootView, etPhoneNum, ivAgree, ivClear,
          llAgreement, llDebug, llVerifyCode, progressBar, tvDebug, tvLogin, tvPrivacy,
          tvSkipLogin);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
