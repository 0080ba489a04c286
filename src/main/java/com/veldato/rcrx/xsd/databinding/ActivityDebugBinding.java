/*
 * Binds the debug layout: a LinearLayout root, six buttons, an image view and four text views, all
 * kept in final fields for the screen that drives them. Each inflate overload inflates
 * activity_debug and passes the result to bind. bind finds the eleven children in a fixed order
 * and throws, naming the first missing one, so only a complete set reaches the constructor.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldato.rcrx.xsd.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCopyDeviceToken;

  @NonNull
  public final Button btnDev;

  @NonNull
  public final Button btnJump;

  @NonNull
  public final Button btnPrd;

  @NonNull
  public final Button btnTest1;

  @NonNull
  public final Button btnUat;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDeviceToken;

  @NonNull
  public final TextView tvEnv;

  @NonNull
  public final TextView tvHost;

  @NonNull
  public final TextView tvVersion;

  /**
   * Six consecutive parameters are Buttons and the last four are TextViews. Reordering same-typed
   * arguments still compiles but binds the wrong views, so the order must match bind's call.
   */
  public ActivityDebugBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCopyDeviceToken, @NonNull Button btnDev, @NonNull Button btnJump,
      @NonNull Button btnPrd, @NonNull Button btnTest1, @NonNull Button btnUat,
      @NonNull ImageView ivImage, @NonNull TextView tvDeviceToken, @NonNull TextView tvEnv,
      @NonNull TextView tvHost, @NonNull TextView tvVersion) {
    // These are plain field copies with no null checks. Nothing here verifies that the views
    // belong to rootView; bind ensures it by finding them under that root.
    this.rootView = rootView;
    this.btnCopyDeviceToken = btnCopyDeviceToken;
    this.btnDev = btnDev;
    this.btnJump = btnJump;
    this.btnPrd = btnPrd;
    this.btnTest1 = btnTest1;
    this.btnUat = btnUat;
    this.ivImage = ivImage;
    this.tvDeviceToken = tvDeviceToken;
    this.tvEnv = tvEnv;
    this.tvHost = tvHost;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to the constructor, typed as LinearLayout rather than the plain View
    // the interface declares.
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself. Attachment follows through
    // addView, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The buttons are checked first, in the order bind passes them on. If only btn_prd were
      // absent, btn_copy_device_token, btn_dev and btn_jump are found, id is left at R.id.btn_prd,
      // and the message names that resource.
      id = R.id.btn_copy_device_token;
      Button btnCopyDeviceToken = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyDeviceToken == null) {
        break missingId;
      }

      id = R.id.btn_dev;
      Button btnDev = ViewBindings.findChildViewById(rootView, id);
      if (btnDev == null) {
        break missingId;
      }

      id = R.id.btn_jump;
      Button btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.btn_prd;
      Button btnPrd = ViewBindings.findChildViewById(rootView, id);
      if (btnPrd == null) {
        break missingId;
      }

      id = R.id.btn_test1;
      Button btnTest1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTest1 == null) {
        break missingId;
      }

      id = R.id.btn_uat;
      Button btnUat = ViewBindings.findChildViewById(rootView, id);
      if (btnUat == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_device_token;
      TextView tvDeviceToken = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceToken == null) {
        break missingId;
      }

      id = R.id.tv_env;
      TextView tvEnv = ViewBindings.findChildViewById(rootView, id);
      if (tvEnv == null) {
        break missingId;
      }

      id = R.id.tv_host;
      TextView tvHost = ViewBindings.findChildViewById(rootView, id);
      if (tvHost == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ActivityDebugBinding((LinearLayout) rootView, btnCopyDeviceToken, btnDev, btnJump,
          btnPrd, btnTest1, btnUat, ivImage, tvDeviceToken, tvEnv, tvHost, tvVersion);
    }
    // Reached only via break, when id holds the id of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
