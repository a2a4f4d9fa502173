/*
 * Wraps a device-info layout whose root is a LinearLayout and exposes its toolbar, text views, row
 * layouts and plain views as typed final fields. Callers get an instance from inflate, which
 * builds the layout and hands it to bind, or from bind called directly on a view tree that already
 * exists. bind looks up every field by its resource ID and throws a NullPointerException naming
 * the first ID it cannot find, so every field of a constructed instance is non-null. getRoot
 * returns the root, either to use as a content view or to add to a container.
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

public final class ActivityDeviceInfoBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind fills it with the view it was given, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView compileVersion;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView deviceManufacturer;

  @NonNull
  public final TextView deviceOwner;

  @NonNull
  public final View firmwarePoint;

  @NonNull
  public final LinearLayout firmwareUpdate;

  @NonNull
  public final TextView firmwareVersion;

  @NonNull
  public final TextView hardwareVersion;

  @NonNull
  public final View hardwareVersionDivider;

  @NonNull
  public final LinearLayout hardwareVersionRoot;

  @NonNull
  public final TextView iccid;

  @NonNull
  public final TextView imei;

  @NonNull
  public final TextView imsi;

  @NonNull
  public final LinearLayout otherInfo;

  @NonNull
  public final TextView productModel;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView compileVersion,
      @NonNull TextView deviceId, @NonNull TextView deviceManufacturer,
      @NonNull TextView deviceOwner, @NonNull View firmwarePoint,
      @NonNull LinearLayout firmwareUpdate, @NonNull TextView firmwareVersion,
      @NonNull TextView hardwareVersion, @NonNull View hardwareVersionDivider,
      @NonNull LinearLayout hardwareVersionRoot, @NonNull TextView iccid, @NonNull TextView imei,
      @NonNull TextView imsi, @NonNull LinearLayout otherInfo, @NonNull TextView productModel,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.compileVersion = compileVersion;
    this.deviceId = deviceId;
    this.deviceManufacturer = deviceManufacturer;
    this.deviceOwner = deviceOwner;
    this.firmwarePoint = firmwarePoint;
    this.firmwareUpdate = firmwareUpdate;
    this.firmwareVersion = firmwareVersion;
    this.hardwareVersion = hardwareVersion;
    this.hardwareVersionDivider = hardwareVersionDivider;
    this.hardwareVersionRoot = hardwareVersionRoot;
    this.iccid = iccid;
    this.imei = imei;
    this.imsi = imsi;
    this.otherInfo = otherInfo;
    this.productModel = productModel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from, so the root gets none
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachment false lets the inflater build layout params from the
    // parent but still return the layout's own root. If asked to attach, LayoutInflater would
    // return the parent instead, and bind could not use that. Attaching is therefore done here by
    // hand, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding exactly the ID that was
    // not found among the root's descendants. Lookups run in field order, so if both
    // compile_version and device_id are absent, only compile_version is reported.
    missingId: {
      id = R.id.compile_version;
      TextView compileVersion = ViewBindings.findChildViewById(rootView, id);
      if (compileVersion == null) {
        break missingId;
      }

      id = R.id.device_id;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.device_manufacturer;
      TextView deviceManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (deviceManufacturer == null) {
        break missingId;
      }

      id = R.id.device_owner;
      TextView deviceOwner = ViewBindings.findChildViewById(rootView, id);
      if (deviceOwner == null) {
        break missingId;
      }

      id = R.id.firmware_point;
      View firmwarePoint = ViewBindings.findChildViewById(rootView, id);
      if (firmwarePoint == null) {
        break missingId;
      }

      id = R.id.firmware_update;
      LinearLayout firmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdate == null) {
        break missingId;
      }

      id = R.id.firmware_version;
      TextView firmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersion == null) {
        break missingId;
      }

      id = R.id.hardware_version;
      TextView hardwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (hardwareVersion == null) {
        break missingId;
      }

      id = R.id.hardware_version_divider;
      View hardwareVersionDivider = ViewBindings.findChildViewById(rootView, id);
      if (hardwareVersionDivider == null) {
        break missingId;
      }

      id = R.id.hardware_version_root;
      LinearLayout hardwareVersionRoot = ViewBindings.findChildViewById(rootView, id);
      if (hardwareVersionRoot == null) {
        break missingId;
      }

      id = R.id.iccid;
      TextView iccid = ViewBindings.findChildViewById(rootView, id);
      if (iccid == null) {
        break missingId;
      }

      id = R.id.imei;
      TextView imei = ViewBindings.findChildViewById(rootView, id);
      if (imei == null) {
        break missingId;
      }

      id = R.id.imsi;
      TextView imsi = ViewBindings.findChildViewById(rootView, id);
      if (imsi == null) {
        break missingId;
      }

      id = R.id.other_info;
      LinearLayout otherInfo = ViewBindings.findChildViewById(rootView, id);
      if (otherInfo == null) {
        break missingId;
      }

      id = R.id.product_model;
      TextView productModel = ViewBindings.findChildViewById(rootView, id);
      if (productModel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the view passed to bind is not a LinearLayout,
      // even if every child view was found.
      return new ActivityDeviceInfoBinding((LinearLayout) rootView, compileVersion, deviceId,
          deviceManufacturer, deviceOwner, firmwarePoint, firmwareUpdate, firmwareVersion,
          hardwareVersion, hardwareVersionDivider, hardwareVersionRoot, iccid, imei, imsi,
          otherInfo, productModel, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the exception
    // message names the view the layout lacks rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
