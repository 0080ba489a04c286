/*
 * Binds a layout whose ConstraintLayout root holds a TabLayout and two divider views. The inflate
 * methods build the layout and pass its root to bind. bind looks up the three children by ID,
 * throws a NullPointerException naming the first one absent, and otherwise passes root and
 * children to the constructor.
 */
package com.veldato.rcrx.xsd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldato.rcrx.xsd.R;
import com.google.android.material.tabs.TabLayout;

public final class ViewMessageTabLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Stored as the library TabLayout type; this class adds no tabs and no listeners to it.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as plain View, so any view class under view_tab_divider_1 is accepted without a cast
   * failure; only its absence makes bind throw.
   */
  @NonNull
  public final View viewTabDivider1;

  @NonNull
  public final View viewTabDivider2;

  public ViewMessageTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull View viewTabDivider1, @NonNull View viewTabDivider2) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewTabDivider1 = viewTabDivider1;
    this.viewTabDivider2 = viewTabDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view this layout's root rather than parent; with attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_message_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageTabLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // tab_layout is looked up first, then the two dividers in numeric order; the first missing
      // one in that order is named in the exception.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_tab_divider_1;
      View viewTabDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTabDivider1 == null) {
        break missingId;
      }

      id = R.id.view_tab_divider_2;
      View viewTabDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTabDivider2 == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, so another root class fails with
      // ClassCastException after all three lookups succeed.
      return new ViewMessageTabLayoutBinding((ConstraintLayout) rootView, tabLayout,
          viewTabDivider1, viewTabDivider2);
    }
    // getResourceName gives the package-qualified name of the failing ID, such as one ending in
    // id/view_tab_divider_2, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
