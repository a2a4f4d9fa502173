/*
 * Binds the item_home_zoom_device layout: a ConstraintLayout root holding eleven children, namely
 * an online flag text, a switch image and its cover, a battery image with its layout and outer
 * image, a container, a device image, a name text, an upgrade image and a wifi image. bind
 * resolves all eleven in a fixed order before the private constructor stores them. A layout change
 * that drops or renames any one of them therefore makes every inflate of this item throw.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemHomeZoomDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView equipmentOnlineFlagV;

  /**
   * Typed as plain View, so this child may be any widget class in the layout; the other children
   * must match their declared types.
   */
  @NonNull
  public final View equipmentSwitchCoverImg;

  @NonNull
  public final ImageView equipmentSwitchImg;

  @NonNull
  public final ImageView equipmentWearBattery;

  @NonNull
  public final RelativeLayout equipmentWearBatteryLayout;

  @NonNull
  public final ImageView equipmentWearBatteryOuter;

  @NonNull
  public final FrameLayout equipmentWearContainer;

  @NonNull
  public final ImageView equipmentWearImg;

  @NonNull
  public final TextView equipmentWearName;

  @NonNull
  public final ImageView equipmentWearUpgrade;

  @NonNull
  public final ImageView equipmentWearWifi;

  /**
   * Takes twelve parameters in the same order bind passes them. Swapping two of equal type, such
   * as the ImageViews, would still compile but would bind the wrong views.
   */
  private ItemHomeZoomDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView equipmentOnlineFlagV, @NonNull View equipmentSwitchCoverImg,
      @NonNull ImageView equipmentSwitchImg, @NonNull ImageView equipmentWearBattery,
      @NonNull RelativeLayout equipmentWearBatteryLayout,
      @NonNull ImageView equipmentWearBatteryOuter, @NonNull FrameLayout equipmentWearContainer,
      @NonNull ImageView equipmentWearImg, @NonNull TextView equipmentWearName,
      @NonNull ImageView equipmentWearUpgrade, @NonNull ImageView equipmentWearWifi) {
    this.rootView = rootView;
    this.equipmentOnlineFlagV = equipmentOnlineFlagV;
    this.equipmentSwitchCoverImg = equipmentSwitchCoverImg;
    this.equipmentSwitchImg = equipmentSwitchImg;
    this.equipmentWearBattery = equipmentWearBattery;
    this.equipmentWearBatteryLayout = equipmentWearBatteryLayout;
    this.equipmentWearBatteryOuter = equipmentWearBatteryOuter;
    this.equipmentWearContainer = equipmentWearContainer;
    this.equipmentWearImg = equipmentWearImg;
    this.equipmentWearName = equipmentWearName;
    this.equipmentWearUpgrade = equipmentWearUpgrade;
    this.equipmentWearWifi = equipmentWearWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeZoomDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeZoomDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachment is decided by the flag just below.
    View root = inflater.inflate(R.layout.item_home_zoom_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeZoomDeviceBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. Each step overwrites it before searching, so it is never
    // stale when the break fires.
    int id;
    missingId: {
      id = R.id.equipment_online_flag_v;
      TextView equipmentOnlineFlagV = ViewBindings.findChildViewById(rootView, id);
      if (equipmentOnlineFlagV == null) {
        break missingId;
      }

      id = R.id.equipment_switch_cover_img;
      // Declared as View, so no type check can fail on this lookup; only absence can.
      View equipmentSwitchCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (equipmentSwitchCoverImg == null) {
        break missingId;
      }

      id = R.id.equipment_switch_img;
      ImageView equipmentSwitchImg = ViewBindings.findChildViewById(rootView, id);
      if (equipmentSwitchImg == null) {
        break missingId;
      }

      id = R.id.equipment_wear_battery;
      ImageView equipmentWearBattery = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearBattery == null) {
        break missingId;
      }

      id = R.id.equipment_wear_battery_layout;
      // The battery layout and the two battery images are three separate lookups. Each only has to
      // exist somewhere under rootView, whatever their nesting.
      RelativeLayout equipmentWearBatteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearBatteryLayout == null) {
        break missingId;
      }

      id = R.id.equipment_wear_battery_outer;
      ImageView equipmentWearBatteryOuter = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearBatteryOuter == null) {
        break missingId;
      }

      id = R.id.equipment_wear_container;
      FrameLayout equipmentWearContainer = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearContainer == null) {
        break missingId;
      }

      id = R.id.equipment_wear_img;
      ImageView equipmentWearImg = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearImg == null) {
        break missingId;
      }

      id = R.id.equipment_wear_name;
      TextView equipmentWearName = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearName == null) {
        break missingId;
      }

      id = R.id.equipment_wear_upgrade;
      ImageView equipmentWearUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearUpgrade == null) {
        break missingId;
      }

      id = R.id.equipment_wear_wifi;
      // This is the last check. If only the wifi image is missing, ten lookups succeed and the
      // exception still fires, naming equipment_wear_wifi.
      ImageView equipmentWearWifi = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearWifi == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly, and the root cast requires a
      // ConstraintLayout root.
      return new ItemHomeZoomDeviceBinding((ConstraintLayout) rootView, equipmentOnlineFlagV,
          equipmentSwitchCoverImg, equipmentSwitchImg, equipmentWearBattery,
          equipmentWearBatteryLayout, equipmentWearBatteryOuter, equipmentWearContainer,
          equipmentWearImg, equipmentWearName, equipmentWearUpgrade, equipmentWearWifi);
    }
    // Turns the failing id into its package:id/name form for the message. The exception type is
    // NullPointerException even though the cause is a missing layout child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
