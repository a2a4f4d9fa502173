/*
 * Holds the views of the dialog_set_wifi layout: a CardView root with three text views and an edit
 * field. The inflate overloads build the tree and pass it to bind, which checks four ids in a
 * fixed order and stops at the first absent one. Callers read the views through public final
 * fields, which bind fills before the holder is returned.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogSetWifiBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancelWifi;

  @NonNull
  public final EditText pwdEdt;

  @NonNull
  public final TextView ssidTv;

  @NonNull
  public final TextView sureWifi;

  private DialogSetWifiBinding(@NonNull CardView rootView, @NonNull TextView cancelWifi,
      @NonNull EditText pwdEdt, @NonNull TextView ssidTv, @NonNull TextView sureWifi) {
    this.rootView = rootView;
    this.cancelWifi = cancelWifi;
    this.pwdEdt = pwdEdt;
    this.ssidTv = ssidTv;
    this.sureWifi = sureWifi;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no layout params from a container until someone
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_set_wifi, parent, false);
    // The root joins parent only when asked; otherwise the caller decides where it goes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetWifiBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = R.id.cancel_wifi;
      TextView cancelWifi = ViewBindings.findChildViewById(rootView, id);
      if (cancelWifi == null) {
        break missingId;
      }

      // Each step sets id before the lookup so that, on break, id names the view that failed.
      id = R.id.pwd_edt;
      EditText pwdEdt = ViewBindings.findChildViewById(rootView, id);
      if (pwdEdt == null) {
        break missingId;
      }

      id = R.id.ssid_tv;
      TextView ssidTv = ViewBindings.findChildViewById(rootView, id);
      if (ssidTv == null) {
        break missingId;
      }

      id = R.id.sure_wifi;
      TextView sureWifi = ViewBindings.findChildViewById(rootView, id);
      if (sureWifi == null) {
        break missingId;
      }

      return new DialogSetWifiBinding((CardView) rootView, cancelWifi, pwdEdt, ssidTv, sureWifi);
    }
    // Example: a layout lacking ssid_tv but having cancel_wifi and pwd_edt ends here with id set
    // to R.id.ssid_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
