/*
 * Exposes the activity_wlan_qr_code layout through typed fields: three TextViews, two ImageViews
 * and a CommonToolBar, all below a LinearLayout root returned by getRoot. inflate turns the layout
 * into views and feeds the root to bind. bind fetches the six views by id in name order and either
 * constructs the binding or throws, naming the first id it could not find.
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

public final class ActivityWlanQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scanNextTip;

  @NonNull
  public final TextView scanQrcodeTip;

  @NonNull
  public final TextView scanSuccess;

  @NonNull
  public final ImageView scanWifiGif;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final ImageView wlanQrcode;

  private ActivityWlanQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView scanNextTip, @NonNull TextView scanQrcodeTip,
      @NonNull TextView scanSuccess, @NonNull ImageView scanWifiGif,
      @NonNull CommonToolBar toolbar, @NonNull ImageView wlanQrcode) {
    this.rootView = rootView;
    this.scanNextTip = scanNextTip;
    this.scanQrcodeTip = scanQrcodeTip;
    this.scanSuccess = scanSuccess;
    this.scanWifiGif = scanWifiGif;
    this.toolbar = toolbar;
    this.wlanQrcode = wlanQrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWlanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so it is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWlanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false returns the layout root itself. If attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_wlan_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWlanQrCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Setting id ahead of each search means a break carries the id of the view that was missing.
      // A view found with the wrong class throws ClassCastException on assignment.
      id = R.id.scan_next_tip;
      TextView scanNextTip = ViewBindings.findChildViewById(rootView, id);
      if (scanNextTip == null) {
        break missingId;
      }

      id = R.id.scan_qrcode_tip;
      TextView scanQrcodeTip = ViewBindings.findChildViewById(rootView, id);
      if (scanQrcodeTip == null) {
        break missingId;
      }

      id = R.id.scan_success;
      TextView scanSuccess = ViewBindings.findChildViewById(rootView, id);
      if (scanSuccess == null) {
        break missingId;
      }

      id = R.id.scan_wifi_gif;
      ImageView scanWifiGif = ViewBindings.findChildViewById(rootView, id);
      if (scanWifiGif == null) {
        break missingId;
      }

      // If toolbar and wlan_qrcode are both absent, the toolbar check runs first and its name is
      // the one reported.
      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wlan_qrcode;
      ImageView wlanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (wlanQrcode == null) {
        break missingId;
      }

      // Reached only when all six lookups have succeeded; the root must still be a LinearLayout
      // for the cast.
      return new ActivityWlanQrCodeBinding((LinearLayout) rootView, scanNextTip, scanQrcodeTip,
          scanSuccess, scanWifiGif, toolbar, wlanQrcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
