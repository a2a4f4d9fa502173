/*
 * Holds typed references to the views of the activity_lan_scan_device layout so callers avoid
 * repeated findViewById lookups. Both inflate overloads build the view tree and pass its root to
 * bind, which resolves all ten required children and builds the binding through the private
 * constructor. bind is also the entry point when the layout was inflated elsewhere. A binding is
 * created only after every lookup succeeds, so each public field is non-null for the binding's
 * lifetime. The root must be a LinearLayout, because bind casts it.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.RadarDeviceView;

/**
 * All fields are final and set once in the constructor, so a binding always points at the tree it
 * was built from; binding a new tree means calling bind again.
 */
public final class ActivityLanScanDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lanManualAdd;

  @NonNull
  public final TextView lanManualAddText;

  @NonNull
  public final RadarDeviceView lanRadar;

  @NonNull
  public final LinearLayout lanScanAdd;

  @NonNull
  public final TextView lanScanAddText;

  @NonNull
  public final RecyclerView lanScanDevices;

  @NonNull
  public final TextView lanScanState;

  @NonNull
  public final TextView scanAgain;

  @NonNull
  public final TextView scanTip;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityLanScanDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lanManualAdd, @NonNull TextView lanManualAddText,
      @NonNull RadarDeviceView lanRadar, @NonNull LinearLayout lanScanAdd,
      @NonNull TextView lanScanAddText, @NonNull RecyclerView lanScanDevices,
      @NonNull TextView lanScanState, @NonNull TextView scanAgain, @NonNull TextView scanTip,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.lanManualAdd = lanManualAdd;
    this.lanManualAddText = lanManualAddText;
    this.lanRadar = lanRadar;
    this.lanScanAdd = lanScanAdd;
    this.lanScanAddText = lanScanAddText;
    this.lanScanDevices = lanScanDevices;
    this.lanScanState = lanScanState;
    this.scanAgain = scanAgain;
    this.scanTip = scanTip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to generate layout params from, so the root's
    // layout_ attributes are not applied; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attachment happens separately below, so
    // bind always receives the layout's own root; inflating with attachToRoot true would return
    // the parent instead.
    View root = inflater.inflate(R.layout.activity_lan_scan_device, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanScanDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, and only
    // falling past the block means a view is missing. Lookups run in declaration order, so only
    // the first missing view is reported: if both scan_tip and toolbar were absent, the message
    // names scan_tip.
    missingId: {
      id = R.id.lan_manual_add;
      LinearLayout lanManualAdd = ViewBindings.findChildViewById(rootView, id);
      if (lanManualAdd == null) {
        break missingId;
      }

      id = R.id.lan_manual_add_text;
      TextView lanManualAddText = ViewBindings.findChildViewById(rootView, id);
      if (lanManualAddText == null) {
        break missingId;
      }

      id = R.id.lan_radar;
      RadarDeviceView lanRadar = ViewBindings.findChildViewById(rootView, id);
      if (lanRadar == null) {
        break missingId;
      }

      id = R.id.lan_scan_add;
      LinearLayout lanScanAdd = ViewBindings.findChildViewById(rootView, id);
      if (lanScanAdd == null) {
        break missingId;
      }

      id = R.id.lan_scan_add_text;
      TextView lanScanAddText = ViewBindings.findChildViewById(rootView, id);
      if (lanScanAddText == null) {
        break missingId;
      }

      id = R.id.lan_scan_devices;
      RecyclerView lanScanDevices = ViewBindings.findChildViewById(rootView, id);
      if (lanScanDevices == null) {
        break missingId;
      }

      id = R.id.lan_scan_state;
      TextView lanScanState = ViewBindings.findChildViewById(rootView, id);
      if (lanScanState == null) {
        break missingId;
      }

      id = R.id.scan_again;
      TextView scanAgain = ViewBindings.findChildViewById(rootView, id);
      if (scanAgain == null) {
        break missingId;
      }

      id = R.id.scan_tip;
      TextView scanTip = ViewBindings.findChildViewById(rootView, id);
      if (scanTip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityLanScanDeviceBinding((LinearLayout) rootView, lanManualAdd,
          lanManualAddText, lanRadar, lanScanAdd, lanScanAddText, lanScanDevices, lanScanState,
          scanAgain, scanTip, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
