/*
 * Holds typed references to the views of the item_index_equipment layout so callers can reach them
 * without repeated id lookups. Either inflate overload turns the layout resource into a view tree
 * and hands its root to bind. bind finds each required child by id, checks that it is present, and
 * passes all of them with the root to the private constructor. A binding can only be made through
 * these static methods, and every field is final, so the references stay tied to the tree found at
 * bind time. If any required view is absent, no binding is returned and a NullPointerException
 * names the missing id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemIndexEquipmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is RelativeLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottomEquipment;

  @NonNull
  public final TextView carLocation;

  @NonNull
  public final LinearLayout carLocationInfo;

  @NonNull
  public final TextView carState;

  @NonNull
  public final LinearLayout carStateLinear;

  @NonNull
  public final FrameLayout carStatePoint;

  @NonNull
  public final TextView carTime;

  @NonNull
  public final FrameLayout equipmentBarrier;

  @NonNull
  public final ImageView equipmentBattery;

  @NonNull
  public final ImageView equipmentBatteryOuter;

  @NonNull
  public final FrameLayout equipmentContainer;

  @NonNull
  public final ImageView equipmentFlowService;

  @NonNull
  public final TextView equipmentFrom;

  @NonNull
  public final ImageView equipmentImg;

  @NonNull
  public final ImageView equipmentMessage;

  @NonNull
  public final TextView equipmentName;

  /**
   * Typed as plain View, so any view class under R.id.equipment_point satisfies the lookup, and
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View equipmentPoint;

  @NonNull
  public final LinearLayout equipmentSecret;

  @NonNull
  public final ImageView equipmentService;

  @NonNull
  public final ImageView equipmentUpgrade;

  @NonNull
  public final ImageView equipmentWifi;

  @NonNull
  public final TextView ipcCloseTip;

  @NonNull
  public final TextView ipcState;

  @NonNull
  public final View shareLineView;

  /**
   * Private so a binding cannot exist with unchecked references. The argument order must match the
   * call at the end of bind, and because many parameters share a type, two swapped arguments of
   * the same type would still compile.
   */
  private ItemIndexEquipmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomEquipment, @NonNull TextView carLocation,
      @NonNull LinearLayout carLocationInfo, @NonNull TextView carState,
      @NonNull LinearLayout carStateLinear, @NonNull FrameLayout carStatePoint,
      @NonNull TextView carTime, @NonNull FrameLayout equipmentBarrier,
      @NonNull ImageView equipmentBattery, @NonNull ImageView equipmentBatteryOuter,
      @NonNull FrameLayout equipmentContainer, @NonNull ImageView equipmentFlowService,
      @NonNull TextView equipmentFrom, @NonNull ImageView equipmentImg,
      @NonNull ImageView equipmentMessage, @NonNull TextView equipmentName,
      @NonNull View equipmentPoint, @NonNull LinearLayout equipmentSecret,
      @NonNull ImageView equipmentService, @NonNull ImageView equipmentUpgrade,
      @NonNull ImageView equipmentWifi, @NonNull TextView ipcCloseTip, @NonNull TextView ipcState,
      @NonNull View shareLineView) {
    // Stores the arguments as given; no lookups or checks happen here because bind has already
    // done them.
    this.rootView = rootView;
    this.bottomEquipment = bottomEquipment;
    this.carLocation = carLocation;
    this.carLocationInfo = carLocationInfo;
    this.carState = carState;
    this.carStateLinear = carStateLinear;
    this.carStatePoint = carStatePoint;
    this.carTime = carTime;
    this.equipmentBarrier = equipmentBarrier;
    this.equipmentBattery = equipmentBattery;
    this.equipmentBatteryOuter = equipmentBatteryOuter;
    this.equipmentContainer = equipmentContainer;
    this.equipmentFlowService = equipmentFlowService;
    this.equipmentFrom = equipmentFrom;
    this.equipmentImg = equipmentImg;
    this.equipmentMessage = equipmentMessage;
    this.equipmentName = equipmentName;
    this.equipmentPoint = equipmentPoint;
    this.equipmentSecret = equipmentSecret;
    this.equipmentService = equipmentService;
    this.equipmentUpgrade = equipmentUpgrade;
    this.equipmentWifi = equipmentWifi;
    this.ipcCloseTip = ipcCloseTip;
    this.ipcState = ipcState;
    this.shareLineView = shareLineView;
  }

  /**
   * Returns the same view that was passed to bind, typed as RelativeLayout; this is the view a
   * caller places on screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to build layout
   * params from and the root is attached nowhere; the caller must add getRoot() itself.
   */
  @NonNull
  public static ItemIndexEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root from it, while the
    // false flag keeps the root detached until the explicit addView below.
    View root = inflater.inflate(R.layout.item_index_equipment, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be the root of this layout: the root is cast to RelativeLayout
   * only at the end, so another root type throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ItemIndexEquipmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. Reaching the end of the block means every view was found, and the method returns
    // from inside it.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one missing id is ever
      // reported. For example, if car_state and ipc_state were both absent, the block exits at
      // car_state and ipc_state is never looked up.
      id = R.id.bottom_equipment;
      // findChildViewById searches below rootView for the id, and the result is assigned to the
      // declared type, so a view of another class under this id fails with ClassCastException
      // instead of being reported as missing.
      ConstraintLayout bottomEquipment = ViewBindings.findChildViewById(rootView, id);
      if (bottomEquipment == null) {
        break missingId;
      }

      id = R.id.car_location;
      TextView carLocation = ViewBindings.findChildViewById(rootView, id);
      if (carLocation == null) {
        break missingId;
      }

      id = R.id.car_location_info;
      LinearLayout carLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (carLocationInfo == null) {
        break missingId;
      }

      id = R.id.car_state;
      TextView carState = ViewBindings.findChildViewById(rootView, id);
      if (carState == null) {
        break missingId;
      }

      id = R.id.car_state_linear;
      LinearLayout carStateLinear = ViewBindings.findChildViewById(rootView, id);
      if (carStateLinear == null) {
        break missingId;
      }

      id = R.id.car_state_point;
      FrameLayout carStatePoint = ViewBindings.findChildViewById(rootView, id);
      if (carStatePoint == null) {
        break missingId;
      }

      id = R.id.car_time;
      TextView carTime = ViewBindings.findChildViewById(rootView, id);
      if (carTime == null) {
        break missingId;
      }

      id = R.id.equipment_barrier;
      FrameLayout equipmentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (equipmentBarrier == null) {
        break missingId;
      }

      id = R.id.equipment_battery;
      ImageView equipmentBattery = ViewBindings.findChildViewById(rootView, id);
      if (equipmentBattery == null) {
        break missingId;
      }

      id = R.id.equipment_battery_outer;
      ImageView equipmentBatteryOuter = ViewBindings.findChildViewById(rootView, id);
      if (equipmentBatteryOuter == null) {
        break missingId;
      }

      id = R.id.equipment_container;
      FrameLayout equipmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (equipmentContainer == null) {
        break missingId;
      }

      id = R.id.equipment_flow_service;
      ImageView equipmentFlowService = ViewBindings.findChildViewById(rootView, id);
      if (equipmentFlowService == null) {
        break missingId;
      }

      id = R.id.equipment_from;
      TextView equipmentFrom = ViewBindings.findChildViewById(rootView, id);
      if (equipmentFrom == null) {
        break missingId;
      }

      id = R.id.equipment_img;
      ImageView equipmentImg = ViewBindings.findChildViewById(rootView, id);
      if (equipmentImg == null) {
        break missingId;
      }

      id = R.id.equipment_message;
      ImageView equipmentMessage = ViewBindings.findChildViewById(rootView, id);
      if (equipmentMessage == null) {
        break missingId;
      }

      id = R.id.equipment_name;
      TextView equipmentName = ViewBindings.findChildViewById(rootView, id);
      if (equipmentName == null) {
        break missingId;
      }

      id = R.id.equipment_point;
      // Declared as View, so this lookup can fail only on absence, never on type.
      View equipmentPoint = ViewBindings.findChildViewById(rootView, id);
      if (equipmentPoint == null) {
        break missingId;
      }

      id = R.id.equipment_secret;
      LinearLayout equipmentSecret = ViewBindings.findChildViewById(rootView, id);
      if (equipmentSecret == null) {
        break missingId;
      }

      id = R.id.equipment_service;
      ImageView equipmentService = ViewBindings.findChildViewById(rootView, id);
      if (equipmentService == null) {
        break missingId;
      }

      id = R.id.equipment_upgrade;
      ImageView equipmentUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (equipmentUpgrade == null) {
        break missingId;
      }

      id = R.id.equipment_wifi;
      ImageView equipmentWifi = ViewBindings.findChildViewById(rootView, id);
      if (equipmentWifi == null) {
        break missingId;
      }

      id = R.id.ipc_close_tip;
      TextView ipcCloseTip = ViewBindings.findChildViewById(rootView, id);
      if (ipcCloseTip == null) {
        break missingId;
      }

      id = R.id.ipc_state;
      TextView ipcState = ViewBindings.findChildViewById(rootView, id);
      if (ipcState == null) {
        break missingId;
      }

      id = R.id.share_line_view;
      // Last check; passing it means all 24 child references are non-null.
      View shareLineView = ViewBindings.findChildViewById(rootView, id);
      if (shareLineView == null) {
        break missingId;
      }

      // Arguments are passed positionally in constructor order, and the root passed first is the
      // same view every lookup searched under.
      return new ItemIndexEquipmentBinding((RelativeLayout) rootView, bottomEquipment, carLocation,
          carLocationInfo, carState, carStateLinear, carStatePoint, carTime, equipmentBarrier,
          equipmentBattery, equipmentBatteryOuter, equipmentContainer, equipmentFlowService,
          equipmentFrom, equipmentImg, equipmentMessage, equipmentName, equipmentPoint,
          equipmentSecret, equipmentService, equipmentUpgrade, equipmentWifi, ipcCloseTip, ipcState,
          shareLineView);
    }
    // Reached only through a break, so id is the one that failed. getResourceName turns it into
    // the package:type/entry form, so the message shows the id's name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and of both inflate methods
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
