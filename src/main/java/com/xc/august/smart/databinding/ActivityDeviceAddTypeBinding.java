/*
 * Holds typed references to thirteen views of one inflated layout, including two RecyclerViews, a
 * ConstraintLayout and a RadarDeviceView, beside the LinearLayout root. An instance is produced
 * only through bind, which either inflate overload calls after inflating the layout. bind looks up
 * all thirteen ids in turn and throws on the first one absent, so every public field of a returned
 * binding is non-null. The fields are final, so a binding stays tied to the views it was built
 * from, and a re-inflated layout needs a new binding.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.RadarDeviceView;

/**
 * Layout bindings for R.layout.activity_device_add_type.
 */
@SuppressWarnings("all")
public final class ActivityDeviceAddTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot. Holds the same object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bluetooth;

  @NonNull
  public final LinearLayout bluetoothRoot;

  @NonNull
  public final TextView bluetoothTip;

  @NonNull
  public final TextView deviceLook;

  @NonNull
  public final TextView gps;

  @NonNull
  public final LinearLayout gpsRoot;

  @NonNull
  public final TextView gpsTip;

  @NonNull
  public final ConstraintLayout lookScanDevice;

  @NonNull
  public final RadarDeviceView radarDeviceType;

  /**
   * Both RecyclerViews are bound only as views. No adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView rvDeviceCategory;

  @NonNull
  public final RecyclerView rvDeviceType;

  @NonNull
  public final LinearLayout scanDeviceType;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Arguments arrive in the same order bind looks them up. Swapping two of the same type, such as
   * rvDeviceCategory and rvDeviceType, would compile but bind each field to the other view.
   */
  private ActivityDeviceAddTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bluetooth, @NonNull LinearLayout bluetoothRoot,
      @NonNull TextView bluetoothTip, @NonNull TextView deviceLook, @NonNull TextView gps,
      @NonNull LinearLayout gpsRoot, @NonNull TextView gpsTip,
      @NonNull ConstraintLayout lookScanDevice, @NonNull RadarDeviceView radarDeviceType,
      @NonNull RecyclerView rvDeviceCategory, @NonNull RecyclerView rvDeviceType,
      @NonNull LinearLayout scanDeviceType, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.bluetooth = bluetooth;
    this.bluetoothRoot = bluetoothRoot;
    this.bluetoothTip = bluetoothTip;
    this.deviceLook = deviceLook;
    this.gps = gps;
    this.gpsRoot = gpsRoot;
    this.gpsTip = gpsTip;
    this.lookScanDevice = lookScanDevice;
    this.radarDeviceType = radarDeviceType;
    this.rvDeviceCategory = rvDeviceCategory;
    this.rvDeviceType = rvDeviceType;
    this.scanDeviceType = scanDeviceType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent, while
    // the returned view stays the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_device_add_type, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddTypeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block gives a single exit for every failed lookup. id is reassigned before each
    // search, so it always holds the id that failed. With thirteen lookups the exception names
    // only the first missing id, so restoring one missing view can reveal the next.
    missingId: {
      id = R.id.bluetooth;
      TextView bluetooth = ViewBindings.findChildViewById(rootView, id);
      if (bluetooth == null) {
        break missingId;
      }

      id = R.id.bluetooth_root;
      LinearLayout bluetoothRoot = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothRoot == null) {
        break missingId;
      }

      id = R.id.bluetooth_tip;
      TextView bluetoothTip = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothTip == null) {
        break missingId;
      }

      id = R.id.device_look;
      TextView deviceLook = ViewBindings.findChildViewById(rootView, id);
      if (deviceLook == null) {
        break missingId;
      }

      id = R.id.gps;
      TextView gps = ViewBindings.findChildViewById(rootView, id);
      if (gps == null) {
        break missingId;
      }

      id = R.id.gps_root;
      LinearLayout gpsRoot = ViewBindings.findChildViewById(rootView, id);
      if (gpsRoot == null) {
        break missingId;
      }

      id = R.id.gps_tip;
      TextView gpsTip = ViewBindings.findChildViewById(rootView, id);
      if (gpsTip == null) {
        break missingId;
      }

      id = R.id.look_scan_device;
      ConstraintLayout lookScanDevice = ViewBindings.findChildViewById(rootView, id);
      if (lookScanDevice == null) {
        break missingId;
      }

      id = R.id.radar_device_type;
      // The found view must be a RadarDeviceView. A view of another type under this id fails with
      // ClassCastException at this assignment.
      RadarDeviceView radarDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (radarDeviceType == null) {
        break missingId;
      }

      id = R.id.rv_device_category;
      RecyclerView rvDeviceCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceCategory == null) {
        break missingId;
      }

      id = R.id.rv_device_type;
      RecyclerView rvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceType == null) {
        break missingId;
      }

      id = R.id.scan_device_type;
      LinearLayout scanDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDeviceAddTypeBinding((LinearLayout) rootView, bluetooth, bluetoothRoot,
          bluetoothTip, deviceLook, gps, gpsRoot, gpsTip, lookScanDevice, radarDeviceType,
          rvDeviceCategory, rvDeviceType, scanDeviceType, toolbar);
    }
    // Only reached after a break. getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
