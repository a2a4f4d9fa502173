/*
 * Wraps the inflated activity_device_setting_share layout and exposes its child views as typed
 * final fields. Callers either use an inflate overload, which inflates the layout and passes the
 * new tree to bind, or call bind directly on a tree that already exists. bind resolves every
 * required child ID before it builds the object, so an instance exists only when all views were
 * found, and the first missing ID aborts with a NullPointerException naming it.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityDeviceSettingShareBinding implements ViewBinding {
  /**
   * Top of the inflated tree; kept private and handed out through getRoot, so callers reach the
   * whole hierarchy through the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clickDeviceSettingInfo;

  @NonNull
  public final TextView deviceSettingName;

  @NonNull
  public final TextView liftShare;

  @NonNull
  public final View shareBuyDivider;

  @NonNull
  public final LinearLayout shareClickAboutOf;

  @NonNull
  public final LinearLayout shareClickBuyOf;

  @NonNull
  public final LinearLayout shareClickOperationOf;

  @NonNull
  public final RelativeLayout shareOpBuyAboutTopV;

  @NonNull
  public final View shareOperationDivider;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final View videoCloudDivider;

  private ActivityDeviceSettingShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clickDeviceSettingInfo, @NonNull TextView deviceSettingName,
      @NonNull TextView liftShare, @NonNull View shareBuyDivider,
      @NonNull LinearLayout shareClickAboutOf, @NonNull LinearLayout shareClickBuyOf,
      @NonNull LinearLayout shareClickOperationOf, @NonNull RelativeLayout shareOpBuyAboutTopV,
      @NonNull View shareOperationDivider, @NonNull CommonToolBar toolbar,
      @NonNull View videoCloudDivider) {
    this.rootView = rootView;
    this.clickDeviceSettingInfo = clickDeviceSettingInfo;
    this.deviceSettingName = deviceSettingName;
    this.liftShare = liftShare;
    this.shareBuyDivider = shareBuyDivider;
    this.shareClickAboutOf = shareClickAboutOf;
    this.shareClickBuyOf = shareClickBuyOf;
    this.shareClickOperationOf = shareClickOperationOf;
    this.shareOpBuyAboutTopV = shareOpBuyAboutTopV;
    this.shareOperationDivider = shareOperationDivider;
    this.toolbar = toolbar;
    this.videoCloudDivider = videoCloudDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind needs; with true it
    // would return the parent instead. The parent still supplies layout params, and attachment
    // happens explicitly below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_device_setting_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so when a lookup returns null and breaks out
    // of this block, id still holds the ID that failed. Lookups run in alphabetical order of the
    // ID names, so if several views are missing, the first in that order is reported.
    missingId: {
      id = R.id.click_device_setting_info;
      // findChildViewById searches the views below rootView and returns null when none has this
      // ID; the declared variable type fixes the cast, so a view of another class fails with
      // ClassCastException.
      LinearLayout clickDeviceSettingInfo = ViewBindings.findChildViewById(rootView, id);
      if (clickDeviceSettingInfo == null) {
        break missingId;
      }

      id = R.id.device_setting_name;
      TextView deviceSettingName = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingName == null) {
        break missingId;
      }

      id = R.id.lift_share;
      TextView liftShare = ViewBindings.findChildViewById(rootView, id);
      if (liftShare == null) {
        break missingId;
      }

      id = R.id.share_buy_divider;
      View shareBuyDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareBuyDivider == null) {
        break missingId;
      }

      id = R.id.share_click_about_of;
      LinearLayout shareClickAboutOf = ViewBindings.findChildViewById(rootView, id);
      if (shareClickAboutOf == null) {
        break missingId;
      }

      id = R.id.share_click_buy_of;
      LinearLayout shareClickBuyOf = ViewBindings.findChildViewById(rootView, id);
      if (shareClickBuyOf == null) {
        break missingId;
      }

      id = R.id.share_click_operation_of;
      LinearLayout shareClickOperationOf = ViewBindings.findChildViewById(rootView, id);
      if (shareClickOperationOf == null) {
        break missingId;
      }

      id = R.id.share_op_buy_about_top_v;
      RelativeLayout shareOpBuyAboutTopV = ViewBindings.findChildViewById(rootView, id);
      if (shareOpBuyAboutTopV == null) {
        break missingId;
      }

      id = R.id.share_operation_divider;
      View shareOperationDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareOperationDivider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_cloud_divider;
      View videoCloudDivider = ViewBindings.findChildViewById(rootView, id);
      if (videoCloudDivider == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the layout's top element to be
      // a LinearLayout.
      return new ActivityDeviceSettingShareBinding((LinearLayout) rootView, clickDeviceSettingInfo,
          deviceSettingName, liftShare, shareBuyDivider, shareClickAboutOf, shareClickBuyOf,
          shareClickOperationOf, shareOpBuyAboutTopV, shareOperationDivider, toolbar,
          videoCloudDivider);
    }
    // getResourceName turns the numeric ID back into package:type/entry form, so a missing toolbar
    // gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
