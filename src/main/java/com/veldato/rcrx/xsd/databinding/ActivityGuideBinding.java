/*
 * Holds typed references to the guide screen's root FrameLayout and its four child views, each
 * resolved once by id. Both inflate overloads inflate R.layout.activity_guide and hand the root to
 * bind. bind looks up each child in a fixed order and constructs the binding only when all four
 * are found. Callers use getRoot as the content view and reach the children through the public
 * final fields, which never change after construction.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.veldato.rcrx.xsd.R;

/**
 * Binding for R.layout.activity_guide: the guide pager with its skip, indicator and start views.
 */
public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes views that are already resolved; bind is the path that checks them against the layout
   * first.
   */
  public ActivityGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIndicator,
      @NonNull TextView tvSkip, @NonNull TextView tvStart, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.tvSkip = tvSkip;
    this.tvStart = tvStart;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so the returned view is the layout root rather than
    // the parent. Passing parent still gives the root its layout params, and attaching is done by
    // hand on the next lines.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityGuideBinding((FrameLayout) rootView, ivIndicator, tvSkip, tvStart,
          viewPager);
    }
    // Reached only through a break; the resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
