/*
 * Gives typed, ready-made references to the views of the xc_video_player layout, so callers need
 * no repeated lookups. inflate builds the view tree from that layout and hands its root to bind;
 * bind can also be called directly on a tree that is already inflated. bind finds each required
 * child by ID in a fixed order and, only if all are found, builds an immutable holder through the
 * private constructor. The root must be a FrameLayout, because bind casts it and also exposes it
 * as videoController. A missing child stops binding with an exception that names the first missing
 * ID.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.MuteView;
import com.xc.august.smart.widge.PatternLockView;
import com.xc.august.smart.widge.RecordTimeView;
import com.xc.august.smart.widge.XCVideoController;

/**
 * Instances come only from bind, so every field has passed a null check before any caller sees it.
 * All fields are final, so a binding keeps pointing at the same view objects; re-inflating the
 * layout needs a new binding.
 */
public final class XcVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the result of a descendant lookup in bind and stays non-null for
   * the life of the binding.
   */
  @NonNull
  public final ConstraintLayout consLl;

  @NonNull
  public final LinearLayout consLlCenter;

  @NonNull
  public final ImageView consRight;

  @NonNull
  public final RelativeLayout consRl;

  /**
   * Typed as Space, so the view with this ID must be a Space or a subclass, or the assignment in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final Space consSpace;

  @NonNull
  public final TextView consTvTitle;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView dogAct;

  @NonNull
  public final ImageView dogAudio;

  @NonNull
  public final ImageView dogCtrl;

  @NonNull
  public final ConstraintLayout dogFunc;

  @NonNull
  public final ImageView dogSpeed;

  @NonNull
  public final ImageView dogTrajectory;

  @NonNull
  public final ImageView dogVibration;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final PatternLockView open;

  @NonNull
  public final ImageView openDoorClose;

  @NonNull
  public final FrameLayout screenFullBack;

  @NonNull
  public final ImageView screenFullBattery;

  @NonNull
  public final ImageView screenFullBatteryOuter;

  @NonNull
  public final TextView screenFullDeviceType;

  @NonNull
  public final ConstraintLayout screenFullFunction;

  @NonNull
  public final LinearLayout screenFullLeftBottom;

  @NonNull
  public final ImageView screenFullOpenDoor;

  @NonNull
  public final ImageView screenFullOverturn;

  @NonNull
  public final ImageView screenFullRecord;

  @NonNull
  public final RecordTimeView screenFullRecordMp4;

  @NonNull
  public final TextView screenFullResolution;

  /**
   * bind only locates this list. The caller must give it a layout manager and an adapter before it
   * can lay out any items.
   */
  @NonNull
  public final RecyclerView screenFullRv;

  @NonNull
  public final FrameLayout screenFullRvContainer;

  @NonNull
  public final ImageView screenFullScreenshot;

  @NonNull
  public final ImageView screenFullSignal;

  @NonNull
  public final TextView screenFullSpeed;

  @NonNull
  public final ImageView screenFullTalk;

  @NonNull
  public final ImageView screenFullToggle;

  @NonNull
  public final ConstraintLayout screenFullToolbar;

  @NonNull
  public final ImageView screenFullType;

  @NonNull
  public final MuteView screenFullVoice;

  @NonNull
  public final FrameLayout thumbnailVideo;

  /**
   * Never looked up by ID. bind assigns the root itself here, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final FrameLayout videoController;

  /**
   * Looked up last in bind. It is therefore reported as missing only when every earlier lookup has
   * succeeded.
   */
  @NonNull
  public final XCVideoController xcVideo;

  /**
   * Private, so callers cannot build a binding from views that were never checked. The long
   * parameter list must stay in the same order as the argument list in bind, because adjacent
   * parameters share types and a swap would still compile.
   */
  private XcVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout consLl,
      @NonNull LinearLayout consLlCenter, @NonNull ImageView consRight,
      @NonNull RelativeLayout consRl, @NonNull Space consSpace, @NonNull TextView consTvTitle,
      @NonNull TextView deviceName, @NonNull ImageView dogAct, @NonNull ImageView dogAudio,
      @NonNull ImageView dogCtrl, @NonNull ConstraintLayout dogFunc, @NonNull ImageView dogSpeed,
      @NonNull ImageView dogTrajectory, @NonNull ImageView dogVibration, @NonNull View line,
      @NonNull PatternLockView open, @NonNull ImageView openDoorClose,
      @NonNull FrameLayout screenFullBack, @NonNull ImageView screenFullBattery,
      @NonNull ImageView screenFullBatteryOuter, @NonNull TextView screenFullDeviceType,
      @NonNull ConstraintLayout screenFullFunction, @NonNull LinearLayout screenFullLeftBottom,
      @NonNull ImageView screenFullOpenDoor, @NonNull ImageView screenFullOverturn,
      @NonNull ImageView screenFullRecord, @NonNull RecordTimeView screenFullRecordMp4,
      @NonNull TextView screenFullResolution, @NonNull RecyclerView screenFullRv,
      @NonNull FrameLayout screenFullRvContainer, @NonNull ImageView screenFullScreenshot,
      @NonNull ImageView screenFullSignal, @NonNull TextView screenFullSpeed,
      @NonNull ImageView screenFullTalk, @NonNull ImageView screenFullToggle,
      @NonNull ConstraintLayout screenFullToolbar, @NonNull ImageView screenFullType,
      @NonNull MuteView screenFullVoice, @NonNull FrameLayout thumbnailVideo,
      @NonNull FrameLayout videoController, @NonNull XCVideoController xcVideo) {
    // Plain assignments with no validation of their own; non-nullness rests on the checks in bind.
    this.rootView = rootView;
    this.consLl = consLl;
    this.consLlCenter = consLlCenter;
    this.consRight = consRight;
    this.consRl = consRl;
    this.consSpace = consSpace;
    this.consTvTitle = consTvTitle;
    this.deviceName = deviceName;
    this.dogAct = dogAct;
    this.dogAudio = dogAudio;
    this.dogCtrl = dogCtrl;
    this.dogFunc = dogFunc;
    this.dogSpeed = dogSpeed;
    this.dogTrajectory = dogTrajectory;
    this.dogVibration = dogVibration;
    this.line = line;
    this.open = open;
    this.openDoorClose = openDoorClose;
    this.screenFullBack = screenFullBack;
    this.screenFullBattery = screenFullBattery;
    this.screenFullBatteryOuter = screenFullBatteryOuter;
    this.screenFullDeviceType = screenFullDeviceType;
    this.screenFullFunction = screenFullFunction;
    this.screenFullLeftBottom = screenFullLeftBottom;
    this.screenFullOpenDoor = screenFullOpenDoor;
    this.screenFullOverturn = screenFullOverturn;
    this.screenFullRecord = screenFullRecord;
    this.screenFullRecordMp4 = screenFullRecordMp4;
    this.screenFullResolution = screenFullResolution;
    this.screenFullRv = screenFullRv;
    this.screenFullRvContainer = screenFullRvContainer;
    this.screenFullScreenshot = screenFullScreenshot;
    this.screenFullSignal = screenFullSignal;
    this.screenFullSpeed = screenFullSpeed;
    this.screenFullTalk = screenFullTalk;
    this.screenFullToggle = screenFullToggle;
    this.screenFullToolbar = screenFullToolbar;
    this.screenFullType = screenFullType;
    this.screenFullVoice = screenFullVoice;
    this.thumbnailVideo = thumbnailVideo;
    this.videoController = videoController;
    this.xcVideo = xcVideo;
  }

  /**
   * Returns the FrameLayout the binding was built from. After the one-argument inflate, this view
   * has no parent until the caller attaches it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is detached and
   * has no layout params from a parent.
   */
  @NonNull
  public static XcVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XcVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. That way it returns the layout's own root and not
    // the parent, which bind needs because it casts that root to FrameLayout. When parent is
    // non-null, it still supplies the layout params.
    View root = inflater.inflate(R.layout.xc_video_player, parent, false);
    // Attaching is done here instead of by the inflater. When attachToParent is true, parent must
    // be non-null, or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built after any attach, so a missing child throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Can be used on a view tree that was inflated elsewhere, as long as its root is a FrameLayout
   * holding every required ID.
   */
  @NonNull
  public static XcVideoPlayerBinding bind(@NonNull View rootView) {
    // Holds the ID under check at each step. After a break, the error message below can then name
    // exactly the lookup that failed.
    int id;
    // Labeled block used as an early exit. Any null lookup jumps past the return to the exception
    // code, and only a full set of views reaches the constructor.
    missingId: {
      id = R.id.cons_ll;
      // findChildViewById searches the descendants of rootView, not rootView itself. The generic
      // result is cast to the declared type, so a view of the wrong class causes a
      // ClassCastException here rather than a break.
      ConstraintLayout consLl = ViewBindings.findChildViewById(rootView, id);
      if (consLl == null) {
        break missingId;
      }

      // The checks run in this fixed order, and only the first missing ID is reported. For
      // example, if both dog_act and screen_full_rv are absent, the message names dog_act, and the
      // second gap shows only after the first is fixed.
      id = R.id.cons_ll_center;
      LinearLayout consLlCenter = ViewBindings.findChildViewById(rootView, id);
      if (consLlCenter == null) {
        break missingId;
      }

      id = R.id.cons_right;
      ImageView consRight = ViewBindings.findChildViewById(rootView, id);
      if (consRight == null) {
        break missingId;
      }

      id = R.id.cons_rl;
      RelativeLayout consRl = ViewBindings.findChildViewById(rootView, id);
      if (consRl == null) {
        break missingId;
      }

      id = R.id.cons_space;
      Space consSpace = ViewBindings.findChildViewById(rootView, id);
      if (consSpace == null) {
        break missingId;
      }

      id = R.id.cons_tv_title;
      TextView consTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (consTvTitle == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.dog_act;
      ImageView dogAct = ViewBindings.findChildViewById(rootView, id);
      if (dogAct == null) {
        break missingId;
      }

      id = R.id.dog_audio;
      ImageView dogAudio = ViewBindings.findChildViewById(rootView, id);
      if (dogAudio == null) {
        break missingId;
      }

      id = R.id.dog_ctrl;
      ImageView dogCtrl = ViewBindings.findChildViewById(rootView, id);
      if (dogCtrl == null) {
        break missingId;
      }

      id = R.id.dog_func;
      ConstraintLayout dogFunc = ViewBindings.findChildViewById(rootView, id);
      if (dogFunc == null) {
        break missingId;
      }

      id = R.id.dog_speed;
      ImageView dogSpeed = ViewBindings.findChildViewById(rootView, id);
      if (dogSpeed == null) {
        break missingId;
      }

      id = R.id.dog_trajectory;
      ImageView dogTrajectory = ViewBindings.findChildViewById(rootView, id);
      if (dogTrajectory == null) {
        break missingId;
      }

      id = R.id.dog_vibration;
      ImageView dogVibration = ViewBindings.findChildViewById(rootView, id);
      if (dogVibration == null) {
        break missingId;
      }

      // The lookup succeeds for a view of any class, because the local is typed as View.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The result is cast to PatternLockView. A view of another class under this ID throws
      // instead of taking the missing-ID path.
      id = R.id.open;
      PatternLockView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.open_door_close;
      ImageView openDoorClose = ViewBindings.findChildViewById(rootView, id);
      if (openDoorClose == null) {
        break missingId;
      }

      id = R.id.screen_full_back;
      FrameLayout screenFullBack = ViewBindings.findChildViewById(rootView, id);
      if (screenFullBack == null) {
        break missingId;
      }

      id = R.id.screen_full_battery;
      ImageView screenFullBattery = ViewBindings.findChildViewById(rootView, id);
      if (screenFullBattery == null) {
        break missingId;
      }

      id = R.id.screen_full_battery_outer;
      ImageView screenFullBatteryOuter = ViewBindings.findChildViewById(rootView, id);
      if (screenFullBatteryOuter == null) {
        break missingId;
      }

      id = R.id.screen_full_device_type;
      TextView screenFullDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (screenFullDeviceType == null) {
        break missingId;
      }

      id = R.id.screen_full_function;
      ConstraintLayout screenFullFunction = ViewBindings.findChildViewById(rootView, id);
      if (screenFullFunction == null) {
        break missingId;
      }

      id = R.id.screen_full_left_bottom;
      LinearLayout screenFullLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (screenFullLeftBottom == null) {
        break missingId;
      }

      id = R.id.screen_full_open_door;
      ImageView screenFullOpenDoor = ViewBindings.findChildViewById(rootView, id);
      if (screenFullOpenDoor == null) {
        break missingId;
      }

      id = R.id.screen_full_overturn;
      ImageView screenFullOverturn = ViewBindings.findChildViewById(rootView, id);
      if (screenFullOverturn == null) {
        break missingId;
      }

      id = R.id.screen_full_record;
      ImageView screenFullRecord = ViewBindings.findChildViewById(rootView, id);
      if (screenFullRecord == null) {
        break missingId;
      }

      id = R.id.screen_full_record_mp4;
      RecordTimeView screenFullRecordMp4 = ViewBindings.findChildViewById(rootView, id);
      if (screenFullRecordMp4 == null) {
        break missingId;
      }

      id = R.id.screen_full_resolution;
      TextView screenFullResolution = ViewBindings.findChildViewById(rootView, id);
      if (screenFullResolution == null) {
        break missingId;
      }

      // Only the presence and class of the list are checked; its adapter and contents are not
      // touched here.
      id = R.id.screen_full_rv;
      RecyclerView screenFullRv = ViewBindings.findChildViewById(rootView, id);
      if (screenFullRv == null) {
        break missingId;
      }

      id = R.id.screen_full_rv_container;
      FrameLayout screenFullRvContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenFullRvContainer == null) {
        break missingId;
      }

      id = R.id.screen_full_screenshot;
      ImageView screenFullScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenFullScreenshot == null) {
        break missingId;
      }

      id = R.id.screen_full_signal;
      ImageView screenFullSignal = ViewBindings.findChildViewById(rootView, id);
      if (screenFullSignal == null) {
        break missingId;
      }

      id = R.id.screen_full_speed;
      TextView screenFullSpeed = ViewBindings.findChildViewById(rootView, id);
      if (screenFullSpeed == null) {
        break missingId;
      }

      id = R.id.screen_full_talk;
      ImageView screenFullTalk = ViewBindings.findChildViewById(rootView, id);
      if (screenFullTalk == null) {
        break missingId;
      }

      id = R.id.screen_full_toggle;
      ImageView screenFullToggle = ViewBindings.findChildViewById(rootView, id);
      if (screenFullToggle == null) {
        break missingId;
      }

      id = R.id.screen_full_toolbar;
      ConstraintLayout screenFullToolbar = ViewBindings.findChildViewById(rootView, id);
      if (screenFullToolbar == null) {
        break missingId;
      }

      id = R.id.screen_full_type;
      ImageView screenFullType = ViewBindings.findChildViewById(rootView, id);
      if (screenFullType == null) {
        break missingId;
      }

      id = R.id.screen_full_voice;
      MuteView screenFullVoice = ViewBindings.findChildViewById(rootView, id);
      if (screenFullVoice == null) {
        break missingId;
      }

      id = R.id.thumbnail_video;
      FrameLayout thumbnailVideo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVideo == null) {
        break missingId;
      }

      // No lookup or null check is done for this field. The root is cast directly, so a root that
      // is not a FrameLayout throws a ClassCastException here, before xc_video is checked.
      FrameLayout videoController = (FrameLayout) rootView;

      // Even though the root is already reused as videoController, this lookup still runs, and a
      // missing xc_video child takes the same exception path.
      id = R.id.xc_video;
      XCVideoController xcVideo = ViewBindings.findChildViewById(rootView, id);
      if (xcVideo == null) {
        break missingId;
      }

      // The root is cast to FrameLayout again for the rootView field. This is the only place a
      // binding is created, and it is reached only when every lookup above returned non-null.
      return new XcVideoPlayerBinding((FrameLayout) rootView, consLl, consLlCenter, consRight,
          consRl, consSpace, consTvTitle, deviceName, dogAct, dogAudio, dogCtrl, dogFunc, dogSpeed,
          dogTrajectory, dogVibration, line, open, openDoorClose, screenFullBack, screenFullBattery,
          screenFullBatteryOuter, screenFullDeviceType, screenFullFunction, screenFullLeftBottom,
          screenFullOpenDoor, screenFullOverturn, screenFullRecord, screenFullRecordMp4,
          screenFullResolution, screenFullRv, screenFullRvContainer, screenFullScreenshot,
          screenFullSignal, screenFullSpeed, screenFullTalk, screenFullToggle, screenFullToolbar,
          screenFullType, screenFullVoice, thumbnailVideo, videoController, xcVideo);
    }
    // Reached only through a break, when id still holds the ID that failed. getResourceName turns
    // that int into its full resource name, package, type and entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than returning null, because the return type is @NonNull and
    // callers do not check for a missing binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
