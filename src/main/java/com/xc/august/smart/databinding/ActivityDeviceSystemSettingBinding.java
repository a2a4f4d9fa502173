/*
 * Holds typed references to the child views of the activity_device_system_setting layout:
 * LinearLayout rows, TextViews, plain View dividers, a SwitchButton, a SwitchFrameLayout and a
 * CommonToolBar. The inflate overloads inflate the layout and pass its root to bind, and bind can
 * also be called on a tree inflated elsewhere. bind looks up each required ID in turn and calls
 * the private constructor only after all were found, so every public field of an instance is
 * non-null. A missing view stops binding with a NullPointerException that names its ID, and a view
 * of the wrong class stops it with ClassCastException.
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
import com.xc.august.smart.widge.SwitchButton;
import com.xc.august.smart.widge.SwitchFrameLayout;

public final class ActivityDeviceSystemSettingBinding implements ViewBinding {
  /**
   * Top of the inflated tree; private and returned only through getRoot, which is how the
   * ViewBinding interface hands the whole hierarchy to callers such as setContentView.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field order, constructor parameter order and lookup order in bind all follow the alphabetical
   * order of the ID names. A new view has to be added at the matching position in the fields, the
   * constructor parameters, the assignments, a lookup step and the constructor call in bind.
   */
  @NonNull
  public final LinearLayout areaToDetect;

  /**
   * Dividers are typed as plain View, so without a cast only View methods such as setVisibility
   * are available on them.
   */
  @NonNull
  public final View areaToDetectDivider;

  @NonNull
  public final TextView areaToDetectState;

  @NonNull
  public final LinearLayout clickBodyFeelingSet;

  @NonNull
  public final LinearLayout clickFaceManage;

  @NonNull
  public final LinearLayout clickGuardingMode;

  @NonNull
  public final LinearLayout clickInfraredNightVision;

  @NonNull
  public final LinearLayout clickInit;

  @NonNull
  public final LinearLayout clickNetSetting;

  @NonNull
  public final LinearLayout clickNightLights;

  @NonNull
  public final LinearLayout clickPowerFrequency;

  @NonNull
  public final View clickPowerFrequencyDivider;

  @NonNull
  public final LinearLayout clickRecordPlan;

  @NonNull
  public final LinearLayout clickRecordTime;

  @NonNull
  public final LinearLayout clickSdCard;

  @NonNull
  public final View clickSdCardDivider;

  @NonNull
  public final LinearLayout clickStandbyScreenSet;

  @NonNull
  public final View clickStandbyScreenSetDivider;

  @NonNull
  public final LinearLayout clickTemperatureThreshold;

  @NonNull
  public final LinearLayout clickTimeZone;

  @NonNull
  public final View clickTimeZoneDivider;

  @NonNull
  public final LinearLayout clickVolume;

  @NonNull
  public final LinearLayout clickWifiL;

  @NonNull
  public final View clickWifiLDivier;

  @NonNull
  public final LinearLayout clickWifiSet;

  @NonNull
  public final LinearLayout clickYardLamp;

  @NonNull
  public final View faceManageDivider;

  @NonNull
  public final View guardingModeDivider;

  /**
   * keyLight and switchMachine use the app's own widget classes; the layout element at each ID
   * must be that class or a subclass, otherwise bind throws ClassCastException instead of
   * returning a binding.
   */
  @NonNull
  public final SwitchFrameLayout keyLight;

  @NonNull
  public final LinearLayout led;

  @NonNull
  public final View ledDivider;

  @NonNull
  public final TextView netConfig;

  @NonNull
  public final View nightLightsDivider;

  @NonNull
  public final TextView pir;

  @NonNull
  public final TextView powerFrequency;

  @NonNull
  public final View recordPlanDivider;

  @NonNull
  public final View recordTimeDivider;

  @NonNull
  public final TextView recordVideoTime;

  @NonNull
  public final SwitchButton switchMachine;

  @NonNull
  public final View temperatureThresholdDivider;

  @NonNull
  public final TextView timeZone;

  /**
   * Bound to the ID name toolbar, the same name the share-setting binding uses; each binding
   * searches only below its own root, so the two lookups do not interfere.
   */
  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final TextView volume;

  @NonNull
  public final View volumeDivider;

  @NonNull
  public final View yardLampDivider;

  private ActivityDeviceSystemSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaToDetect, @NonNull View areaToDetectDivider,
      @NonNull TextView areaToDetectState, @NonNull LinearLayout clickBodyFeelingSet,
      @NonNull LinearLayout clickFaceManage, @NonNull LinearLayout clickGuardingMode,
      @NonNull LinearLayout clickInfraredNightVision, @NonNull LinearLayout clickInit,
      @NonNull LinearLayout clickNetSetting, @NonNull LinearLayout clickNightLights,
      @NonNull LinearLayout clickPowerFrequency, @NonNull View clickPowerFrequencyDivider,
      @NonNull LinearLayout clickRecordPlan, @NonNull LinearLayout clickRecordTime,
      @NonNull LinearLayout clickSdCard, @NonNull View clickSdCardDivider,
      @NonNull LinearLayout clickStandbyScreenSet, @NonNull View clickStandbyScreenSetDivider,
      @NonNull LinearLayout clickTemperatureThreshold, @NonNull LinearLayout clickTimeZone,
      @NonNull View clickTimeZoneDivider, @NonNull LinearLayout clickVolume,
      @NonNull LinearLayout clickWifiL, @NonNull View clickWifiLDivier,
      @NonNull LinearLayout clickWifiSet, @NonNull LinearLayout clickYardLamp,
      @NonNull View faceManageDivider, @NonNull View guardingModeDivider,
      @NonNull SwitchFrameLayout keyLight, @NonNull LinearLayout led, @NonNull View ledDivider,
      @NonNull TextView netConfig, @NonNull View nightLightsDivider, @NonNull TextView pir,
      @NonNull TextView powerFrequency, @NonNull View recordPlanDivider,
      @NonNull View recordTimeDivider, @NonNull TextView recordVideoTime,
      @NonNull SwitchButton switchMachine, @NonNull View temperatureThresholdDivider,
      @NonNull TextView timeZone, @NonNull CommonToolBar toolbar, @NonNull TextView volume,
      @NonNull View volumeDivider, @NonNull View yardLampDivider) {
    this.rootView = rootView;
    this.areaToDetect = areaToDetect;
    this.areaToDetectDivider = areaToDetectDivider;
    this.areaToDetectState = areaToDetectState;
    this.clickBodyFeelingSet = clickBodyFeelingSet;
    this.clickFaceManage = clickFaceManage;
    this.clickGuardingMode = clickGuardingMode;
    this.clickInfraredNightVision = clickInfraredNightVision;
    this.clickInit = clickInit;
    this.clickNetSetting = clickNetSetting;
    this.clickNightLights = clickNightLights;
    this.clickPowerFrequency = clickPowerFrequency;
    this.clickPowerFrequencyDivider = clickPowerFrequencyDivider;
    this.clickRecordPlan = clickRecordPlan;
    this.clickRecordTime = clickRecordTime;
    this.clickSdCard = clickSdCard;
    this.clickSdCardDivider = clickSdCardDivider;
    this.clickStandbyScreenSet = clickStandbyScreenSet;
    this.clickStandbyScreenSetDivider = clickStandbyScreenSetDivider;
    this.clickTemperatureThreshold = clickTemperatureThreshold;
    this.clickTimeZone = clickTimeZone;
    this.clickTimeZoneDivider = clickTimeZoneDivider;
    this.clickVolume = clickVolume;
    this.clickWifiL = clickWifiL;
    this.clickWifiLDivier = clickWifiLDivier;
    this.clickWifiSet = clickWifiSet;
    this.clickYardLamp = clickYardLamp;
    this.faceManageDivider = faceManageDivider;
    this.guardingModeDivider = guardingModeDivider;
    this.keyLight = keyLight;
    this.led = led;
    this.ledDivider = ledDivider;
    this.netConfig = netConfig;
    this.nightLightsDivider = nightLightsDivider;
    this.pir = pir;
    this.powerFrequency = powerFrequency;
    this.recordPlanDivider = recordPlanDivider;
    this.recordTimeDivider = recordTimeDivider;
    this.recordVideoTime = recordVideoTime;
    this.switchMachine = switchMachine;
    this.temperatureThresholdDivider = temperatureThresholdDivider;
    this.timeZone = timeZone;
    this.toolbar = toolbar;
    this.volume = volume;
    this.volumeDivider = volumeDivider;
    this.yardLampDivider = yardLampDivider;
  }

  /**
   * Returns LinearLayout rather than View, so callers can treat the root as one without a cast;
   * this relies on the cast bind makes when it builds the instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSystemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root gets no layout params from a container and is attached
    // nowhere; the caller places it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind needs; with true it
    // would return the parent and bind would search the wrong tree. The parent, when given, still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_device_system_setting, parent, false);
    // Attachment happens here, after inflation, so with attachToParent true the parent must be
    // non-null or addView throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSystemSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step first stores its ID in id and then searches for it. When a lookup returns null,
    // the break leaves this labeled block with id still holding the ID that failed, and the code
    // after the block reports it. Because the steps run in alphabetical order of the ID names, if
    // several views are missing only the first in that order is reported.
    missingId: {
      id = R.id.area_to_detect;
      // findChildViewById searches the views below rootView and returns null when none has this
      // ID; the declared variable type fixes the cast, so a view of another class fails with
      // ClassCastException rather than a null result.
      LinearLayout areaToDetect = ViewBindings.findChildViewById(rootView, id);
      if (areaToDetect == null) {
        break missingId;
      }

      id = R.id.area_to_detect_divider;
      View areaToDetectDivider = ViewBindings.findChildViewById(rootView, id);
      if (areaToDetectDivider == null) {
        break missingId;
      }

      id = R.id.area_to_detect_state;
      TextView areaToDetectState = ViewBindings.findChildViewById(rootView, id);
      if (areaToDetectState == null) {
        break missingId;
      }

      id = R.id.click_body_feeling_set;
      LinearLayout clickBodyFeelingSet = ViewBindings.findChildViewById(rootView, id);
      if (clickBodyFeelingSet == null) {
        break missingId;
      }

      id = R.id.click_face_manage;
      LinearLayout clickFaceManage = ViewBindings.findChildViewById(rootView, id);
      if (clickFaceManage == null) {
        break missingId;
      }

      id = R.id.click_guarding_mode;
      LinearLayout clickGuardingMode = ViewBindings.findChildViewById(rootView, id);
      if (clickGuardingMode == null) {
        break missingId;
      }

      id = R.id.click_infrared_night_vision;
      LinearLayout clickInfraredNightVision = ViewBindings.findChildViewById(rootView, id);
      if (clickInfraredNightVision == null) {
        break missingId;
      }

      id = R.id.click_init;
      LinearLayout clickInit = ViewBindings.findChildViewById(rootView, id);
      if (clickInit == null) {
        break missingId;
      }

      id = R.id.click_net_setting;
      LinearLayout clickNetSetting = ViewBindings.findChildViewById(rootView, id);
      if (clickNetSetting == null) {
        break missingId;
      }

      id = R.id.click_night_lights;
      LinearLayout clickNightLights = ViewBindings.findChildViewById(rootView, id);
      if (clickNightLights == null) {
        break missingId;
      }

      id = R.id.click_power_frequency;
      LinearLayout clickPowerFrequency = ViewBindings.findChildViewById(rootView, id);
      if (clickPowerFrequency == null) {
        break missingId;
      }

      id = R.id.click_power_frequency_divider;
      View clickPowerFrequencyDivider = ViewBindings.findChildViewById(rootView, id);
      if (clickPowerFrequencyDivider == null) {
        break missingId;
      }

      id = R.id.click_record_plan;
      LinearLayout clickRecordPlan = ViewBindings.findChildViewById(rootView, id);
      if (clickRecordPlan == null) {
        break missingId;
      }

      id = R.id.click_record_time;
      LinearLayout clickRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (clickRecordTime == null) {
        break missingId;
      }

      id = R.id.click_sd_card;
      LinearLayout clickSdCard = ViewBindings.findChildViewById(rootView, id);
      if (clickSdCard == null) {
        break missingId;
      }

      id = R.id.click_sd_card_divider;
      View clickSdCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (clickSdCardDivider == null) {
        break missingId;
      }

      id = R.id.click_standby_screen_set;
      LinearLayout clickStandbyScreenSet = ViewBindings.findChildViewById(rootView, id);
      if (clickStandbyScreenSet == null) {
        break missingId;
      }

      id = R.id.click_standby_screen_set_divider;
      View clickStandbyScreenSetDivider = ViewBindings.findChildViewById(rootView, id);
      if (clickStandbyScreenSetDivider == null) {
        break missingId;
      }

      id = R.id.click_temperature_threshold;
      LinearLayout clickTemperatureThreshold = ViewBindings.findChildViewById(rootView, id);
      if (clickTemperatureThreshold == null) {
        break missingId;
      }

      id = R.id.click_time_zone;
      LinearLayout clickTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (clickTimeZone == null) {
        break missingId;
      }

      id = R.id.click_time_zone_divider;
      View clickTimeZoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (clickTimeZoneDivider == null) {
        break missingId;
      }

      id = R.id.click_volume;
      LinearLayout clickVolume = ViewBindings.findChildViewById(rootView, id);
      if (clickVolume == null) {
        break missingId;
      }

      id = R.id.click_wifi_l;
      LinearLayout clickWifiL = ViewBindings.findChildViewById(rootView, id);
      if (clickWifiL == null) {
        break missingId;
      }

      id = R.id.click_wifi_l_divier;
      View clickWifiLDivier = ViewBindings.findChildViewById(rootView, id);
      if (clickWifiLDivier == null) {
        break missingId;
      }

      id = R.id.click_wifi_set;
      LinearLayout clickWifiSet = ViewBindings.findChildViewById(rootView, id);
      if (clickWifiSet == null) {
        break missingId;
      }

      id = R.id.click_yard_lamp;
      LinearLayout clickYardLamp = ViewBindings.findChildViewById(rootView, id);
      if (clickYardLamp == null) {
        break missingId;
      }

      id = R.id.face_manage_divider;
      View faceManageDivider = ViewBindings.findChildViewById(rootView, id);
      if (faceManageDivider == null) {
        break missingId;
      }

      id = R.id.guarding_mode_divider;
      View guardingModeDivider = ViewBindings.findChildViewById(rootView, id);
      if (guardingModeDivider == null) {
        break missingId;
      }

      // The same search serves the custom widget classes; the element with this ID must be a
      // SwitchFrameLayout or subclass, or the assignment's cast fails.
      id = R.id.key_light;
      SwitchFrameLayout keyLight = ViewBindings.findChildViewById(rootView, id);
      if (keyLight == null) {
        break missingId;
      }

      id = R.id.led;
      LinearLayout led = ViewBindings.findChildViewById(rootView, id);
      if (led == null) {
        break missingId;
      }

      id = R.id.led_divider;
      View ledDivider = ViewBindings.findChildViewById(rootView, id);
      if (ledDivider == null) {
        break missingId;
      }

      id = R.id.net_config;
      TextView netConfig = ViewBindings.findChildViewById(rootView, id);
      if (netConfig == null) {
        break missingId;
      }

      id = R.id.night_lights_divider;
      View nightLightsDivider = ViewBindings.findChildViewById(rootView, id);
      if (nightLightsDivider == null) {
        break missingId;
      }

      id = R.id.pir;
      TextView pir = ViewBindings.findChildViewById(rootView, id);
      if (pir == null) {
        break missingId;
      }

      id = R.id.power_frequency;
      TextView powerFrequency = ViewBindings.findChildViewById(rootView, id);
      if (powerFrequency == null) {
        break missingId;
      }

      id = R.id.record_plan_divider;
      View recordPlanDivider = ViewBindings.findChildViewById(rootView, id);
      if (recordPlanDivider == null) {
        break missingId;
      }

      id = R.id.record_time_divider;
      View recordTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeDivider == null) {
        break missingId;
      }

      id = R.id.record_video_time;
      TextView recordVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoTime == null) {
        break missingId;
      }

      // Like keyLight, this lookup succeeds only if the element at this ID is a SwitchButton or
      // subclass.
      id = R.id.switch_machine;
      SwitchButton switchMachine = ViewBindings.findChildViewById(rootView, id);
      if (switchMachine == null) {
        break missingId;
      }

      id = R.id.temperature_threshold_divider;
      View temperatureThresholdDivider = ViewBindings.findChildViewById(rootView, id);
      if (temperatureThresholdDivider == null) {
        break missingId;
      }

      id = R.id.time_zone;
      TextView timeZone = ViewBindings.findChildViewById(rootView, id);
      if (timeZone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_divider;
      View volumeDivider = ViewBindings.findChildViewById(rootView, id);
      if (volumeDivider == null) {
        break missingId;
      }

      id = R.id.yard_lamp_divider;
      View yardLampDivider = ViewBindings.findChildViewById(rootView, id);
      if (yardLampDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's top element to be
      // a LinearLayout, and the arguments must stay in the constructor's parameter order, since
      // many share a type and a swap would still compile.
      return new ActivityDeviceSystemSettingBinding((LinearLayout) rootView, areaToDetect,
          areaToDetectDivider, areaToDetectState, clickBodyFeelingSet, clickFaceManage,
          clickGuardingMode, clickInfraredNightVision, clickInit, clickNetSetting, clickNightLights,
          clickPowerFrequency, clickPowerFrequencyDivider, clickRecordPlan, clickRecordTime,
          clickSdCard, clickSdCardDivider, clickStandbyScreenSet, clickStandbyScreenSetDivider,
          clickTemperatureThreshold, clickTimeZone, clickTimeZoneDivider, clickVolume, clickWifiL,
          clickWifiLDivier, clickWifiSet, clickYardLamp, faceManageDivider, guardingModeDivider,
          keyLight, led, ledDivider, netConfig, nightLightsDivider, pir, powerFrequency,
          recordPlanDivider, recordTimeDivider, recordVideoTime, switchMachine,
          temperatureThresholdDivider, timeZone, toolbar, volume, volumeDivider, yardLampDivider);
    }
    // getResourceName turns the numeric ID back into package:type/entry form. If only
    // click_wifi_l_divier is absent, every lookup before it has passed, and the message ends with
    // id/click_wifi_l_divier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
