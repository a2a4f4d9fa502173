/*
 * Binds the item_wifi layout, a ConstraintLayout root with TextViews currentConnectV, secret and
 * ssid plus the ImageView wifiSignalImg. Either inflate overload ends in bind, which looks each
 * child up by id in turn. bind throws a NullPointerException naming the first one not found, or
 * otherwise wraps all four with the root.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentConnectV;

  @NonNull
  public final TextView secret;

  @NonNull
  public final TextView ssid;

  @NonNull
  public final ImageView wifiSignalImg;

  private ItemWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentConnectV, @NonNull TextView secret, @NonNull TextView ssid,
      @NonNull ImageView wifiSignalImg) {
    this.rootView = rootView;
    this.currentConnectV = currentConnectV;
    this.secret = secret;
    this.ssid = ssid;
    this.wifiSignalImg = wifiSignalImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the item view, not the parent, is what gets bound. addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Checks run current_connect_v, secret, ssid, wifi_signal_img. If secret and wifi_signal_img
    // are both absent, only secret is reported.
    missingId: {
      id = R.id.current_connect_v;
      TextView currentConnectV = ViewBindings.findChildViewById(rootView, id);
      if (currentConnectV == null) {
        break missingId;
      }

      id = R.id.secret;
      TextView secret = ViewBindings.findChildViewById(rootView, id);
      if (secret == null) {
        break missingId;
      }

      id = R.id.ssid;
      TextView ssid = ViewBindings.findChildViewById(rootView, id);
      if (ssid == null) {
        break missingId;
      }

      id = R.id.wifi_signal_img;
      // The result is cast to ImageView on assignment, so a different view type under this id
      // gives ClassCastException, not the missing-id error.
      ImageView wifiSignalImg = ViewBindings.findChildViewById(rootView, id);
      if (wifiSignalImg == null) {
        break missingId;
      }

      return new ItemWifiBinding((ConstraintLayout) rootView, currentConnectV, secret, ssid,
          wifiSignalImg);
    }
    // id is the last id set before the break, so it names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
