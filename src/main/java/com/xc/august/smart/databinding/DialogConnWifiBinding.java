/*
 * Binds the dialog_conn_wifi layout, a CardView root holding a ProgressBar and a tip TextView, and
 * exposes those children as final fields. Either inflate overload creates the views and passes the
 * root to bind. A view inflated elsewhere can go straight to bind, which must find both children
 * before any instance exists.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogConnWifiBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar progressConnWifi;

  @NonNull
  public final TextView tipConnWifi;

  private DialogConnWifiBinding(@NonNull CardView rootView, @NonNull ProgressBar progressConnWifi,
      @NonNull TextView tipConnWifi) {
    this.rootView = rootView;
    this.progressConnWifi = progressConnWifi;
    this.tipConnWifi = tipConnWifi;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params from the parent yet
    // still return the inflated CardView itself.
    View root = inflater.inflate(R.layout.dialog_conn_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnWifiBinding bind(@NonNull View rootView) {
    // On the first missing child view, falls through to report its resource name.
    int id;
    missingId: {
      id = R.id.progress_conn_wifi;
      // findChildViewById is generic, so a view with this id that is not a ProgressBar makes the
      // implicit cast throw ClassCastException here instead of taking the break.
      ProgressBar progressConnWifi = ViewBindings.findChildViewById(rootView, id);
      if (progressConnWifi == null) {
        break missingId;
      }

      id = R.id.tip_conn_wifi;
      TextView tipConnWifi = ViewBindings.findChildViewById(rootView, id);
      if (tipConnWifi == null) {
        break missingId;
      }

      return new DialogConnWifiBinding((CardView) rootView, progressConnWifi, tipConnWifi);
    }
    // Reached only through a break, with id still set to the lookup that returned null;
    // getResourceName renders it as package:type/entry, for example ending in id/tip_conn_wifi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
