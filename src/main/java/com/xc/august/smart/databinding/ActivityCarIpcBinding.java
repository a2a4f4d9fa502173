/*
 * Wraps the inflated activity_car_ipc hierarchy in an object that holds one public final field per
 * required child view, plus the ConstraintLayout root. Both inflate overloads funnel into bind,
 * and bind looks up all seventeen views in a fixed order before it calls the private constructor.
 * An instance therefore exists only when every lookup has succeeded. A gap stops binding at the
 * first missing view and raises an exception naming that ID. Nothing is cached, so each call
 * builds a fresh binding over whatever hierarchy it is given.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.RecordTimeView;
import com.xc.august.smart.widge.RttView;
import com.xc.august.smart.widge.XCVideoPlayer;

/**
 * Implementing ViewBinding obliges getRoot, which this class narrows from View to the layout's
 * actual root type.
 */
public final class ActivityCarIpcBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; its type must agree with the cast performed in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView battery;

  @NonNull
  public final ImageView batteryOuter;

  @NonNull
  public final FrameLayout connState;

  @NonNull
  public final TextView connStateText;

  @NonNull
  public final FrameLayout ipcCustom;

  @NonNull
  public final RttView ipcRtt;

  @NonNull
  public final TextView ipcServiceReceive;

  @NonNull
  public final RecordTimeView recordMp4;

  @NonNull
  public final FrameLayout talkbackContainer;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final TextView videoDownSpeed;

  @NonNull
  public final ImageView videoFullScreen;

  @NonNull
  public final XCVideoPlayer videoPlayer;

  @NonNull
  public final FrameLayout videoResolution;

  @NonNull
  public final TextView videoResolutionText;

  @NonNull
  public final ConstraintLayout videoToolbar;

  @NonNull
  public final ImageView wifiSignal;

  private ActivityCarIpcBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView battery,
      @NonNull ImageView batteryOuter, @NonNull FrameLayout connState,
      @NonNull TextView connStateText, @NonNull FrameLayout ipcCustom, @NonNull RttView ipcRtt,
      @NonNull TextView ipcServiceReceive, @NonNull RecordTimeView recordMp4,
      @NonNull FrameLayout talkbackContainer, @NonNull CommonToolBar toolbar,
      @NonNull TextView videoDownSpeed, @NonNull ImageView videoFullScreen,
      @NonNull XCVideoPlayer videoPlayer, @NonNull FrameLayout videoResolution,
      @NonNull TextView videoResolutionText, @NonNull ConstraintLayout videoToolbar,
      @NonNull ImageView wifiSignal) {
    this.rootView = rootView;
    this.battery = battery;
    this.batteryOuter = batteryOuter;
    this.connState = connState;
    this.connStateText = connStateText;
    this.ipcCustom = ipcCustom;
    this.ipcRtt = ipcRtt;
    this.ipcServiceReceive = ipcServiceReceive;
    this.recordMp4 = recordMp4;
    this.talkbackContainer = talkbackContainer;
    this.toolbar = toolbar;
    this.videoDownSpeed = videoDownSpeed;
    this.videoFullScreen = videoFullScreen;
    this.videoPlayer = videoPlayer;
    this.videoResolution = videoResolution;
    this.videoResolutionText = videoResolutionText;
    this.videoToolbar = videoToolbar;
    this.wifiSignal = wifiSignal;
  }

  /**
   * The covariant ConstraintLayout return type spares callers a cast when they need
   * layout-specific methods on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's XML layout_ attributes into LayoutParams,
   * so the returned root has none until some container adds it.
   */
  @NonNull
  public static ActivityCarIpcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarIpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams for the root from the
    // parent's type without adding it; attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.activity_car_ipc, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException, so a
    // true flag requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach step, so if bind throws here the inflated root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCarIpcBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Every null check breaks out of this labeled block to the throw after it; only a run with all
    // lookups found reaches the return inside.
    missingId: {
      // Example: battery is found but battery_outer is not, so the block is left with id equal to
      // R.id.battery_outer, the error names that resource, and the remaining fifteen IDs are never
      // searched.
      id = R.id.battery;
      // findChildViewById searches beneath rootView and returns null when the ID is absent instead
      // of throwing, which is why each result is tested.
      ImageView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.battery_outer;
      ImageView batteryOuter = ViewBindings.findChildViewById(rootView, id);
      if (batteryOuter == null) {
        break missingId;
      }

      id = R.id.conn_state;
      FrameLayout connState = ViewBindings.findChildViewById(rootView, id);
      if (connState == null) {
        break missingId;
      }

      id = R.id.conn_state_text;
      TextView connStateText = ViewBindings.findChildViewById(rootView, id);
      if (connStateText == null) {
        break missingId;
      }

      id = R.id.ipc_custom;
      FrameLayout ipcCustom = ViewBindings.findChildViewById(rootView, id);
      if (ipcCustom == null) {
        break missingId;
      }

      id = R.id.ipc_rtt;
      RttView ipcRtt = ViewBindings.findChildViewById(rootView, id);
      if (ipcRtt == null) {
        break missingId;
      }

      id = R.id.ipc_service_receive;
      TextView ipcServiceReceive = ViewBindings.findChildViewById(rootView, id);
      if (ipcServiceReceive == null) {
        break missingId;
      }

      id = R.id.record_mp4;
      RecordTimeView recordMp4 = ViewBindings.findChildViewById(rootView, id);
      if (recordMp4 == null) {
        break missingId;
      }

      id = R.id.talkback_container;
      FrameLayout talkbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (talkbackContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_down_speed;
      TextView videoDownSpeed = ViewBindings.findChildViewById(rootView, id);
      if (videoDownSpeed == null) {
        break missingId;
      }

      id = R.id.video_full_screen;
      ImageView videoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (videoFullScreen == null) {
        break missingId;
      }

      id = R.id.video_player;
      XCVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_resolution;
      FrameLayout videoResolution = ViewBindings.findChildViewById(rootView, id);
      if (videoResolution == null) {
        break missingId;
      }

      id = R.id.video_resolution_text;
      TextView videoResolutionText = ViewBindings.findChildViewById(rootView, id);
      if (videoResolutionText == null) {
        break missingId;
      }

      id = R.id.video_toolbar;
      ConstraintLayout videoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoToolbar == null) {
        break missingId;
      }

      id = R.id.wifi_signal;
      ImageView wifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (wifiSignal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied view contains all these IDs but its top
      // view is not a ConstraintLayout.
      return new ActivityCarIpcBinding((ConstraintLayout) rootView, battery, batteryOuter,
          connState, connStateText, ipcCustom, ipcRtt, ipcServiceReceive, recordMp4,
          talkbackContainer, toolbar, videoDownSpeed, videoFullScreen, videoPlayer, videoResolution,
          videoResolutionText, videoToolbar, wifiSignal);
    }
    // getResourceName yields the full package:id/entry form, so the message identifies the exact
    // layout ID that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with some fields null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
