/*
 * Binds activity_top_up: a toolbar, a ViewPager and a SlidingTabLayout under a LinearLayout root.
 * Both inflate overloads end in bind. bind looks up the three ids in order and either returns a
 * binding with every field set or throws naming the first missing id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.tab.SlidingTabLayout;

public final class ActivityTopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final ViewPager topUpPager;

  @NonNull
  public final SlidingTabLayout topUpTab;

  private ActivityTopUpBinding(@NonNull LinearLayout rootView, @NonNull CommonToolBar toolbar,
      @NonNull ViewPager topUpPager, @NonNull SlidingTabLayout topUpTab) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.topUpPager = topUpPager;
    this.topUpTab = topUpTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached for the caller to place, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to the parent afterwards only if attachToParent is
    // true. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order toolbar, top_up_pager, top_up_tab decides the reported id. With the toolbar
    // present but the pager absent, id is R.id.top_up_pager at the break, and the tab is never
    // looked up.
    missingId: {
      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_up_pager;
      ViewPager topUpPager = ViewBindings.findChildViewById(rootView, id);
      if (topUpPager == null) {
        break missingId;
      }

      id = R.id.top_up_tab;
      SlidingTabLayout topUpTab = ViewBindings.findChildViewById(rootView, id);
      if (topUpTab == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root element type fails with a
      // ClassCastException.
      return new ActivityTopUpBinding((LinearLayout) rootView, toolbar, topUpPager, topUpTab);
    }
    // getResourceName gives the package:id/name form of the missing id, so the message shows a
    // name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
