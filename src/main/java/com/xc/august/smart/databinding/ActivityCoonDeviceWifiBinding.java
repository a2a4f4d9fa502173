/*
 * Binds the activity_coon_device_wifi layout to twelve typed child fields plus its LinearLayout
 * root. inflate builds the view tree without attaching it, optionally adds it to a parent, then
 * hands it to bind, which looks up each child id under the root in declaration order. The first id
 * that is not found stops the lookups and becomes a NullPointerException naming that id, so a
 * caller gets either a binding with every field set or no binding at all. The fields are final, so
 * a binding keeps pointing at the same views for its lifetime.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityCoonDeviceWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceWlanPwd;

  @NonNull
  public final ImageView deviceWlanPwdCopy;

  /**
   * deviceWlanPwdOuter and middleWare are typed LinearLayout, so their ids must point to
   * LinearLayout views or subclasses in the layout. findChildViewById returns a generic type, so a
   * mismatch shows up as a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout deviceWlanPwdOuter;

  @NonNull
  public final TextView deviceWlanSsid;

  @NonNull
  public final TextView goToWifiSetting;

  @NonNull
  public final LinearLayout middleWare;

  @NonNull
  public final TextView qrcodeMode;

  @NonNull
  public final TextView stepOne;

  @NonNull
  public final TextView stepOneText;

  @NonNull
  public final TextView stepTwo;

  @NonNull
  public final TextView stepTwoText;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityCoonDeviceWifiBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceWlanPwd, @NonNull ImageView deviceWlanPwdCopy,
      @NonNull LinearLayout deviceWlanPwdOuter, @NonNull TextView deviceWlanSsid,
      @NonNull TextView goToWifiSetting, @NonNull LinearLayout middleWare,
      @NonNull TextView qrcodeMode, @NonNull TextView stepOne, @NonNull TextView stepOneText,
      @NonNull TextView stepTwo, @NonNull TextView stepTwoText, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.deviceWlanPwd = deviceWlanPwd;
    this.deviceWlanPwdCopy = deviceWlanPwdCopy;
    this.deviceWlanPwdOuter = deviceWlanPwdOuter;
    this.deviceWlanSsid = deviceWlanSsid;
    this.goToWifiSetting = goToWifiSetting;
    this.middleWare = middleWare;
    this.qrcodeMode = qrcodeMode;
    this.stepOne = stepOne;
    this.stepOneText = stepOneText;
    this.stepTwo = stepTwo;
    this.stepTwoText = stepTwoText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root passed to bind, already cast to LinearLayout, so callers can hand it
    // to setContentView or a parent without another cast.
    return rootView;
  }

  @NonNull
  public static ActivityCoonDeviceWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoonDeviceWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root with the parent's layout params. attachToRoot
    // false keeps the return value as the root instead of the parent.
    View root = inflater.inflate(R.layout.activity_coon_device_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoonDeviceWifiBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // All twelve lookups follow the same pattern: set id, find, break on null. Adding a view
      // means adding a block here, a field, and a constructor argument in matching order.
      id = R.id.device_wlan_pwd;
      TextView deviceWlanPwd = ViewBindings.findChildViewById(rootView, id);
      if (deviceWlanPwd == null) {
        break missingId;
      }

      id = R.id.device_wlan_pwd_copy;
      ImageView deviceWlanPwdCopy = ViewBindings.findChildViewById(rootView, id);
      if (deviceWlanPwdCopy == null) {
        break missingId;
      }

      id = R.id.device_wlan_pwd_outer;
      LinearLayout deviceWlanPwdOuter = ViewBindings.findChildViewById(rootView, id);
      if (deviceWlanPwdOuter == null) {
        break missingId;
      }

      id = R.id.device_wlan_ssid;
      TextView deviceWlanSsid = ViewBindings.findChildViewById(rootView, id);
      if (deviceWlanSsid == null) {
        break missingId;
      }

      id = R.id.go_to_wifi_setting;
      TextView goToWifiSetting = ViewBindings.findChildViewById(rootView, id);
      if (goToWifiSetting == null) {
        break missingId;
      }

      id = R.id.middle_ware;
      LinearLayout middleWare = ViewBindings.findChildViewById(rootView, id);
      if (middleWare == null) {
        break missingId;
      }

      id = R.id.qrcode_mode;
      TextView qrcodeMode = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeMode == null) {
        break missingId;
      }

      id = R.id.step_one;
      TextView stepOne = ViewBindings.findChildViewById(rootView, id);
      if (stepOne == null) {
        break missingId;
      }

      id = R.id.step_one_text;
      TextView stepOneText = ViewBindings.findChildViewById(rootView, id);
      if (stepOneText == null) {
        break missingId;
      }

      id = R.id.step_two;
      TextView stepTwo = ViewBindings.findChildViewById(rootView, id);
      if (stepTwo == null) {
        break missingId;
      }

      id = R.id.step_two_text;
      TextView stepTwoText = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCoonDeviceWifiBinding((LinearLayout) rootView, deviceWlanPwd,
          deviceWlanPwdCopy, deviceWlanPwdOuter, deviceWlanSsid, goToWifiSetting, middleWare,
          qrcodeMode, stepOne, stepOneText, stepTwo, stepTwoText, toolbar);
    }
    // For example, if step_two is missing but every earlier view exists, id equals R.id.step_two
    // and the exception message ends in id/step_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
