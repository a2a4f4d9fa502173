/*
 * Holds typed references to the views of the item_index_wera_equipment layout, so callers reach
 * them as fields instead of looking them up by id. Callers either inflate the layout through one
 * of the two inflate methods or pass an already inflated view to bind; both paths end in bind.
 * bind looks up all sixteen child views in a fixed order and only then calls the private
 * constructor. If any child is missing, bind throws instead of returning a partly filled object,
 * so every public field of a returned instance is set. An instance keeps no other state, and every
 * field is final.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemIndexWeraEquipmentBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. It is the same object passed to bind, cast to RelativeLayout,
   * and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView equipmentOnlineFlagV;

  /**
   * Declared as a plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View equipmentSwitchCoverImg;

  @NonNull
  public final ImageView equipmentSwitchImg;

  @NonNull
  public final ImageView equipmentWearBattery;

  /**
   * A RelativeLayout nested inside the root. It is found by the same descendant lookup as the
   * other children, not taken from the root.
   */
  @NonNull
  public final RelativeLayout equipmentWearBatteryLayout;

  @NonNull
  public final ImageView equipmentWearBatteryOuter;

  @NonNull
  public final FrameLayout equipmentWearContainer;

  @NonNull
  public final View equipmentWearDivider;

  @NonNull
  public final TextView equipmentWearFrom;

  @NonNull
  public final ImageView equipmentWearImg;

  @NonNull
  public final TextView equipmentWearName;

  @NonNull
  public final ImageView equipmentWearState;

  @NonNull
  public final TextView equipmentWearTemp;

  @NonNull
  public final TextView equipmentWearUpdateTime;

  @NonNull
  public final ImageView equipmentWearUpgrade;

  @NonNull
  public final ImageView equipmentWearWifi;

  /**
   * Only bind calls this, and only after every lookup has returned non-null. It just stores the
   * references.
   */
  private ItemIndexWeraEquipmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView equipmentOnlineFlagV, @NonNull View equipmentSwitchCoverImg,
      @NonNull ImageView equipmentSwitchImg, @NonNull ImageView equipmentWearBattery,
      @NonNull RelativeLayout equipmentWearBatteryLayout,
      @NonNull ImageView equipmentWearBatteryOuter, @NonNull FrameLayout equipmentWearContainer,
      @NonNull View equipmentWearDivider, @NonNull TextView equipmentWearFrom,
      @NonNull ImageView equipmentWearImg, @NonNull TextView equipmentWearName,
      @NonNull ImageView equipmentWearState, @NonNull TextView equipmentWearTemp,
      @NonNull TextView equipmentWearUpdateTime, @NonNull ImageView equipmentWearUpgrade,
      @NonNull ImageView equipmentWearWifi) {
    this.rootView = rootView;
    this.equipmentOnlineFlagV = equipmentOnlineFlagV;
    this.equipmentSwitchCoverImg = equipmentSwitchCoverImg;
    this.equipmentSwitchImg = equipmentSwitchImg;
    this.equipmentWearBattery = equipmentWearBattery;
    this.equipmentWearBatteryLayout = equipmentWearBatteryLayout;
    this.equipmentWearBatteryOuter = equipmentWearBatteryOuter;
    this.equipmentWearContainer = equipmentWearContainer;
    this.equipmentWearDivider = equipmentWearDivider;
    this.equipmentWearFrom = equipmentWearFrom;
    this.equipmentWearImg = equipmentWearImg;
    this.equipmentWearName = equipmentWearName;
    this.equipmentWearState = equipmentWearState;
    this.equipmentWearTemp = equipmentWearTemp;
    this.equipmentWearUpdateTime = equipmentWearUpdateTime;
    this.equipmentWearUpgrade = equipmentWearUpgrade;
    this.equipmentWearWifi = equipmentWearWifi;
  }

  /**
   * The view a caller adds to a container or returns to an adapter. After the one-argument inflate
   * it has no parent yet.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not turn the root's layout attributes into layout params.
   * This suits callers that add the view themselves later.
   */
  @NonNull
  public static ItemIndexWeraEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the root gets layout params that match it. Inflation never
   * attaches, so the inflater returns the layout root rather than the parent, and attaching is
   * done by hand below.
   */
  @NonNull
  public static ItemIndexWeraEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_index_wera_equipment, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the view has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, including one reused by a list. It checks the
   * children in declaration order and stops at the first missing one. For example, if
   * equipment_wear_battery is absent, the first three lookups succeed, id then holds the battery
   * id, and the break sends control to the exception that names it.
   */
  @NonNull
  public static ItemIndexWeraEquipmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error below.
    int id;
    // Leaving this labelled block by break skips the return and falls through to the error, so
    // only a complete set of lookups reaches the constructor.
    missingId: {
      id = R.id.equipment_online_flag_v;
      // findChildViewById returns null when no view under the root has the id. The result is
      // assigned to TextView without a check, so a view of another class with this id fails with
      // ClassCastException, not with the missing-view error.
      TextView equipmentOnlineFlagV = ViewBindings.findChildViewById(rootView, id);
      if (equipmentOnlineFlagV == null) {
        break missingId;
      }

      id = R.id.equipment_switch_cover_img;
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

      id = R.id.equipment_wear_divider;
      View equipmentWearDivider = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearDivider == null) {
        break missingId;
      }

      id = R.id.equipment_wear_from;
      TextView equipmentWearFrom = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearFrom == null) {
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

      id = R.id.equipment_wear_state;
      ImageView equipmentWearState = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearState == null) {
        break missingId;
      }

      id = R.id.equipment_wear_temp;
      TextView equipmentWearTemp = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearTemp == null) {
        break missingId;
      }

      id = R.id.equipment_wear_update_time;
      TextView equipmentWearUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearUpdateTime == null) {
        break missingId;
      }

      id = R.id.equipment_wear_upgrade;
      ImageView equipmentWearUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearUpgrade == null) {
        break missingId;
      }

      id = R.id.equipment_wear_wifi;
      ImageView equipmentWearWifi = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWearWifi == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other root class throws ClassCastException
      // here even though every child was found.
      return new ItemIndexWeraEquipmentBinding((RelativeLayout) rootView, equipmentOnlineFlagV,
          equipmentSwitchCoverImg, equipmentSwitchImg, equipmentWearBattery,
          equipmentWearBatteryLayout, equipmentWearBatteryOuter, equipmentWearContainer,
          equipmentWearDivider, equipmentWearFrom, equipmentWearImg, equipmentWearName,
          equipmentWearState, equipmentWearTemp, equipmentWearUpdateTime, equipmentWearUpgrade,
          equipmentWearWifi);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException whose message carries the name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
