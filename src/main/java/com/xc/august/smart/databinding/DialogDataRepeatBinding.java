/*
 * Gives typed access to the dialog_data_repeat layout: cancel and sure TextViews, a
 * SlidingTabLayout and a ViewPager under a LinearLayout root. inflate creates the views and bind
 * looks up the four children in a fixed order, throwing for the first absent one. As a result, a
 * returned object has all four fields set.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.tab.SlidingTabLayout;

public final class DialogDataRepeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Typed as the project's own SlidingTabLayout, so the data_tab view in the layout has to be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final SlidingTabLayout dataTab;

  @NonNull
  public final TextView sure;

  @NonNull
  public final ViewPager vpDate;

  private DialogDataRepeatBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull SlidingTabLayout dataTab, @NonNull TextView sure, @NonNull ViewPager vpDate) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dataTab = dataTab;
    this.sure = sure;
    this.vpDate = vpDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_data_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataRepeatBinding bind(@NonNull View rootView) {
    // On the first missing child view, falls through to report its resource name.
    int id;
    // Lookups run cancel, data_tab, sure, vp_date; if both sure and vp_date are absent, only sure
    // is reported, because the block is left at the first null.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.data_tab;
      SlidingTabLayout dataTab = ViewBindings.findChildViewById(rootView, id);
      if (dataTab == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.vp_date;
      ViewPager vpDate = ViewBindings.findChildViewById(rootView, id);
      if (vpDate == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; cancel and sure are both TextView,
      // so swapping them would still compile.
      return new DialogDataRepeatBinding((LinearLayout) rootView, cancel, dataTab, sure, vpDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
