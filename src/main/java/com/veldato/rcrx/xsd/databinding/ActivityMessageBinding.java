/*
 * Wraps the message screen layout: a LinearLayout root holding a MessageTabLayout and a
 * ViewPager2. Both inflate overloads end in bind. bind resolves message_tab_layout first and
 * view_pager second, and throws a NullPointerException naming the first one it cannot find. The
 * fields are final and non-null, so a binding, once built, needs no null checks.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.veldato.rcrx.xsd.R;
import com.veldato.rcrx.xsd.widget.MessageTabLayout;

/**
 * Binding for R.layout.activity_message: the message tabs and their pager.
 */
public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MessageTabLayout messageTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityMessageBinding(@NonNull LinearLayout rootView,
      @NonNull MessageTabLayout messageTabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.messageTabLayout = messageTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the parent, when given, only supplies layout params until the
    // addView below.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_tab_layout;
      // findChildViewById returns the view typed by this assignment, so a view of another type
      // under this id fails with ClassCastException.
      MessageTabLayout messageTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed.
      return new ActivityMessageBinding((LinearLayout) rootView, messageTabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
