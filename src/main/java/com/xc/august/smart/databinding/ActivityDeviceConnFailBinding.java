/*
 * Holds typed references to nine views of one inflated layout: seven TextViews, a CommonToolBar
 * and a LinearLayout, under a LinearLayout root. The inflate overloads inflate the layout and hand
 * its root to bind. bind looks up each id and either returns a fully populated binding or throws,
 * naming the first id it could not find.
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

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

/**
 * Layout bindings for R.layout.activity_device_conn_fail.
 */
@SuppressWarnings("all")
public final class ActivityDeviceConnFailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast from the view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The conn_fail fields are declared and looked up alphabetically, so the order runs four, one,
   * three, two rather than numerically.
   */
  @NonNull
  public final TextView connFailFour;

  @NonNull
  public final TextView connFailOne;

  @NonNull
  public final TextView connFailThree;

  @NonNull
  public final TextView connFailTwo;

  @NonNull
  public final TextView curSsid;

  @NonNull
  public final TextView curSsidPwd;

  @NonNull
  public final TextView deviceConnAgain;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final LinearLayout wifiTip;

  /**
   * Seven of the nine arguments are TextViews, so the compiler cannot catch a swap among them. The
   * order must match the call in bind.
   */
  private ActivityDeviceConnFailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connFailFour, @NonNull TextView connFailOne, @NonNull TextView connFailThree,
      @NonNull TextView connFailTwo, @NonNull TextView curSsid, @NonNull TextView curSsidPwd,
      @NonNull TextView deviceConnAgain, @NonNull CommonToolBar toolbar,
      @NonNull LinearLayout wifiTip) {
    this.rootView = rootView;
    this.connFailFour = connFailFour;
    this.connFailOne = connFailOne;
    this.connFailThree = connFailThree;
    this.connFailTwo = connFailTwo;
    this.curSsid = curSsid;
    this.curSsidPwd = curSsidPwd;
    this.deviceConnAgain = deviceConnAgain;
    this.toolbar = toolbar;
    this.wifiTip = wifiTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConnFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConnFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. parent, if given, only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.activity_device_conn_fail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConnFailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, if conn_fail_three is missing, id holds R.id.conn_fail_three when the break
    // fires, and the later lookups are skipped.
    missingId: {
      id = R.id.conn_fail_four;
      TextView connFailFour = ViewBindings.findChildViewById(rootView, id);
      if (connFailFour == null) {
        break missingId;
      }

      id = R.id.conn_fail_one;
      TextView connFailOne = ViewBindings.findChildViewById(rootView, id);
      if (connFailOne == null) {
        break missingId;
      }

      id = R.id.conn_fail_three;
      TextView connFailThree = ViewBindings.findChildViewById(rootView, id);
      if (connFailThree == null) {
        break missingId;
      }

      id = R.id.conn_fail_two;
      TextView connFailTwo = ViewBindings.findChildViewById(rootView, id);
      if (connFailTwo == null) {
        break missingId;
      }

      id = R.id.cur_ssid;
      TextView curSsid = ViewBindings.findChildViewById(rootView, id);
      if (curSsid == null) {
        break missingId;
      }

      id = R.id.cur_ssid_pwd;
      TextView curSsidPwd = ViewBindings.findChildViewById(rootView, id);
      if (curSsidPwd == null) {
        break missingId;
      }

      id = R.id.device_conn_again;
      TextView deviceConnAgain = ViewBindings.findChildViewById(rootView, id);
      if (deviceConnAgain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wifi_tip;
      LinearLayout wifiTip = ViewBindings.findChildViewById(rootView, id);
      if (wifiTip == null) {
        break missingId;
      }

      return new ActivityDeviceConnFailBinding((LinearLayout) rootView, connFailFour, connFailOne,
          connFailThree, connFailTwo, curSsid, curSsidPwd, deviceConnAgain, toolbar, wifiTip);
    }
    // getResourceName converts the failed id into its package-qualified name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
