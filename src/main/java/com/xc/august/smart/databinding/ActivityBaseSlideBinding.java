/*
 * Binds the activity_base_slide layout to three typed fields, a NoScrollViewPager, a
 * SlidingTabLayout and a CommonToolBar, and keeps the LinearLayout root for getRoot. inflate turns
 * the resource into a tree and hands it to bind, which checks each id in turn and builds the
 * object once all three are found.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.NoScrollViewPager;
import com.xc.august.smart.widge.tab.SlidingTabLayout;

public final class ActivityBaseSlideBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final NoScrollViewPager slidePager;

  public final SlidingTabLayout slideTab;

  public final CommonToolBar toolbar;

  private ActivityBaseSlideBinding(LinearLayout rootView, NoScrollViewPager slidePager,
      SlidingTabLayout slideTab, CommonToolBar toolbar) {
    this.rootView = rootView;
    this.slidePager = slidePager;
    this.slideTab = slideTab;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBaseSlideBinding inflate(LayoutInflater inflater) {
    // No parent means no LayoutParams are generated for the root, so the layout_* attributes on
    // its root in the XML are lost.
    return inflate(inflater, null, false);
  }

  public static ActivityBaseSlideBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBaseSlideBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.slide_pager;
      NoScrollViewPager slidePager = ViewBindings.findChildViewById(rootView, id);
      if (slidePager == null) {
        break missingId;
      }

      id = R.id.slide_tab;
      SlidingTabLayout slideTab = ViewBindings.findChildViewById(rootView, id);
      if (slideTab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when slidePager, slideTab and toolbar were all found; a root that is not a
      // LinearLayout makes the cast throw ClassCastException.
      return new ActivityBaseSlideBinding((LinearLayout) rootView, slidePager, slideTab, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
