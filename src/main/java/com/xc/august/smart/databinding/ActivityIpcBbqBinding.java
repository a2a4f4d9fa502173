/*
 * Holds typed references to the forty-one views with ids that the activity_ipc_bbq layout must
 * contain, so calling code reads them as fields instead of searching the tree itself. Either
 * inflate method builds the view tree and passes its root to bind. bind looks up every child view
 * in turn and constructs the binding only after every lookup has succeeded. If a view is absent,
 * bind stops at the first gap and throws with that view's resource name, so a binding never holds
 * a null field. The root must be a ConstraintLayout because bind casts it to one.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.MuteView2;
import com.xc.august.smart.widge.RecordTimeView;
import com.xc.august.smart.widge.RoundMenuView;
import com.xc.august.smart.widge.RttView;
import com.xc.august.smart.widge.VideoTalkView;
import com.xc.august.smart.widge.XCVideoPlayer;

/**
 * Instances come only from bind, since the constructor is private. Every public field is final and
 * marked non-null, and bind keeps that promise by refusing to construct when any lookup fails.
 */
public final class ActivityIpcBbqBinding implements ViewBinding {
  /**
   * The inflated layout root. It is kept private and exposed only through getRoot, and its static
   * type is ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is the child view with the matching id in the layout, typed as the
   * class its lookup in bind assigns it to. If the real view in the layout has an incompatible
   * class, bind fails with a ClassCastException at that assignment.
   */
  @NonNull
  public final ImageView battery;

  @NonNull
  public final FrameLayout batteryBar;

  @NonNull
  public final ImageView batteryOuter;

  @NonNull
  public final ConstraintLayout bottomActionLayout;

  @NonNull
  public final LinearLayout centerControlLayout;

  @NonNull
  public final LinearLayout doorBellMsg;

  @NonNull
  public final LinearLayout functionMore;

  @NonNull
  public final ConstraintLayout ipcBottom;

  @NonNull
  public final FlexboxLayout ipcFlex;

  @NonNull
  public final ImageView ipcMoreClose;

  @NonNull
  public final LinearLayout ipcMoreRoot;

  @NonNull
  public final RttView ipcRtt;

  @NonNull
  public final TextView ipcServiceReceive;

  @NonNull
  public final ImageView privateModeImg;

  @NonNull
  public final LinearLayout privateModeSwitch;

  @NonNull
  public final ConstraintLayout pspActionLayout;

  /**
   * Typed as plain View because its lookup in bind asks for nothing narrower, so any view class
   * with this id satisfies it.
   */
  @NonNull
  public final View pspBlankV;

  @NonNull
  public final ImageView pspCloseV;

  @NonNull
  public final RecyclerView pspRecycleV;

  @NonNull
  public final RecordTimeView recordMp4;

  @NonNull
  public final RoundMenuView remoteControl;

  /**
   * remote_control_2 and remote_control_outer_2 are ids separate from the unsuffixed ones, so the
   * layout must contain both copies.
   */
  @NonNull
  public final RoundMenuView remoteControl2;

  @NonNull
  public final FrameLayout remoteControlOuter;

  @NonNull
  public final FrameLayout remoteControlOuter2;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final LinearLayout videoAlbum;

  @NonNull
  public final TextView videoDownSpeed;

  @NonNull
  public final ImageView videoFullScreen;

  @NonNull
  public final LinearLayout videoFunction;

  @NonNull
  public final VideoTalkView videoLl;

  @NonNull
  public final XCVideoPlayer videoPlayer;

  @NonNull
  public final ImageView videoRecord;

  @NonNull
  public final LinearLayout videoRecordOuter;

  @NonNull
  public final FrameLayout videoResolution;

  @NonNull
  public final TextView videoResolutionText;

  @NonNull
  public final ImageView videoScreenshot;

  @NonNull
  public final LinearLayout videoScreenshotOuter;

  @NonNull
  public final ConstraintLayout videoToolbar;

  @NonNull
  public final MuteView2 videoVoice;

  @NonNull
  public final LinearLayout videoVoiceOuter;

  @NonNull
  public final ImageView wifiSignal;

  /**
   * Only stores the references and performs no lookups or checks, relying on bind to have resolved
   * every argument. The argument list in bind must follow this parameter order exactly, because
   * many neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityIpcBbqBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView battery,
      @NonNull FrameLayout batteryBar, @NonNull ImageView batteryOuter,
      @NonNull ConstraintLayout bottomActionLayout, @NonNull LinearLayout centerControlLayout,
      @NonNull LinearLayout doorBellMsg, @NonNull LinearLayout functionMore,
      @NonNull ConstraintLayout ipcBottom, @NonNull FlexboxLayout ipcFlex,
      @NonNull ImageView ipcMoreClose, @NonNull LinearLayout ipcMoreRoot, @NonNull RttView ipcRtt,
      @NonNull TextView ipcServiceReceive, @NonNull ImageView privateModeImg,
      @NonNull LinearLayout privateModeSwitch, @NonNull ConstraintLayout pspActionLayout,
      @NonNull View pspBlankV, @NonNull ImageView pspCloseV, @NonNull RecyclerView pspRecycleV,
      @NonNull RecordTimeView recordMp4, @NonNull RoundMenuView remoteControl,
      @NonNull RoundMenuView remoteControl2, @NonNull FrameLayout remoteControlOuter,
      @NonNull FrameLayout remoteControlOuter2, @NonNull CommonToolBar toolbar,
      @NonNull LinearLayout videoAlbum, @NonNull TextView videoDownSpeed,
      @NonNull ImageView videoFullScreen, @NonNull LinearLayout videoFunction,
      @NonNull VideoTalkView videoLl, @NonNull XCVideoPlayer videoPlayer,
      @NonNull ImageView videoRecord, @NonNull LinearLayout videoRecordOuter,
      @NonNull FrameLayout videoResolution, @NonNull TextView videoResolutionText,
      @NonNull ImageView videoScreenshot, @NonNull LinearLayout videoScreenshotOuter,
      @NonNull ConstraintLayout videoToolbar, @NonNull MuteView2 videoVoice,
      @NonNull LinearLayout videoVoiceOuter, @NonNull ImageView wifiSignal) {
    this.rootView = rootView;
    this.battery = battery;
    this.batteryBar = batteryBar;
    this.batteryOuter = batteryOuter;
    this.bottomActionLayout = bottomActionLayout;
    this.centerControlLayout = centerControlLayout;
    this.doorBellMsg = doorBellMsg;
    this.functionMore = functionMore;
    this.ipcBottom = ipcBottom;
    this.ipcFlex = ipcFlex;
    this.ipcMoreClose = ipcMoreClose;
    this.ipcMoreRoot = ipcMoreRoot;
    this.ipcRtt = ipcRtt;
    this.ipcServiceReceive = ipcServiceReceive;
    this.privateModeImg = privateModeImg;
    this.privateModeSwitch = privateModeSwitch;
    this.pspActionLayout = pspActionLayout;
    this.pspBlankV = pspBlankV;
    this.pspCloseV = pspCloseV;
    this.pspRecycleV = pspRecycleV;
    this.recordMp4 = recordMp4;
    this.remoteControl = remoteControl;
    this.remoteControl2 = remoteControl2;
    this.remoteControlOuter = remoteControlOuter;
    this.remoteControlOuter2 = remoteControlOuter2;
    this.toolbar = toolbar;
    this.videoAlbum = videoAlbum;
    this.videoDownSpeed = videoDownSpeed;
    this.videoFullScreen = videoFullScreen;
    this.videoFunction = videoFunction;
    this.videoLl = videoLl;
    this.videoPlayer = videoPlayer;
    this.videoRecord = videoRecord;
    this.videoRecordOuter = videoRecordOuter;
    this.videoResolution = videoResolution;
    this.videoResolutionText = videoResolutionText;
    this.videoScreenshot = videoScreenshot;
    this.videoScreenshotOuter = videoScreenshotOuter;
    this.videoToolbar = videoToolbar;
    this.videoVoice = videoVoice;
    this.videoVoiceOuter = videoVoiceOuter;
    this.wifiSignal = wifiSignal;
  }

  /**
   * Returns the same root that was passed to bind, as the ViewBinding contract requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container and the root is left unattached; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityIpcBbqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout parameters are generated for
   * it, while attachToRoot is forced to false. Attachment happens afterwards through addView when
   * requested, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityIpcBbqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself rather than parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.activity_ipc_bbq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing the exception is thrown
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Also accepts a root that was inflated elsewhere, provided it is a ConstraintLayout with all
   * forty-one ids somewhere below it. Lookups run in the alphabetical order of the id names and
   * stop at the first one not found.
   */
  @NonNull
  public static ActivityIpcBbqBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // The labelled block works as a structured jump. Any break leaves it with id still holding the
    // failed lookup and skips the constructor call. The block can only finish through its return,
    // so the code after it runs only on failure.
    missingId: {
      id = R.id.battery;
      // findChildViewById searches the views below rootView and returns null when no view there
      // has this id. The generic result is cast to ImageView by this assignment.
      ImageView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.battery_bar;
      FrameLayout batteryBar = ViewBindings.findChildViewById(rootView, id);
      if (batteryBar == null) {
        // Example: if battery is present but battery_bar is not, this second check breaks with id
        // equal to R.id.battery_bar and the exception names that id. Later views are never looked
        // up, so only the first missing view is reported.
        break missingId;
      }

      id = R.id.battery_outer;
      ImageView batteryOuter = ViewBindings.findChildViewById(rootView, id);
      if (batteryOuter == null) {
        break missingId;
      }

      id = R.id.bottom_action_layout;
      ConstraintLayout bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.center_control_layout;
      LinearLayout centerControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerControlLayout == null) {
        break missingId;
      }

      id = R.id.door_bell_msg;
      LinearLayout doorBellMsg = ViewBindings.findChildViewById(rootView, id);
      if (doorBellMsg == null) {
        break missingId;
      }

      id = R.id.function_more;
      LinearLayout functionMore = ViewBindings.findChildViewById(rootView, id);
      if (functionMore == null) {
        break missingId;
      }

      id = R.id.ipc_bottom;
      ConstraintLayout ipcBottom = ViewBindings.findChildViewById(rootView, id);
      if (ipcBottom == null) {
        break missingId;
      }

      id = R.id.ipc_flex;
      FlexboxLayout ipcFlex = ViewBindings.findChildViewById(rootView, id);
      if (ipcFlex == null) {
        break missingId;
      }

      id = R.id.ipc_more_close;
      ImageView ipcMoreClose = ViewBindings.findChildViewById(rootView, id);
      if (ipcMoreClose == null) {
        break missingId;
      }

      id = R.id.ipc_more_root;
      LinearLayout ipcMoreRoot = ViewBindings.findChildViewById(rootView, id);
      if (ipcMoreRoot == null) {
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

      id = R.id.private_mode_img;
      ImageView privateModeImg = ViewBindings.findChildViewById(rootView, id);
      if (privateModeImg == null) {
        break missingId;
      }

      id = R.id.private_mode_switch;
      LinearLayout privateModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (privateModeSwitch == null) {
        break missingId;
      }

      id = R.id.psp_action_layout;
      ConstraintLayout pspActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (pspActionLayout == null) {
        break missingId;
      }

      id = R.id.psp_blank_v;
      // Whatever view carries psp_blank_v is accepted here, whatever its class.
      View pspBlankV = ViewBindings.findChildViewById(rootView, id);
      if (pspBlankV == null) {
        break missingId;
      }

      id = R.id.psp_close_v;
      ImageView pspCloseV = ViewBindings.findChildViewById(rootView, id);
      if (pspCloseV == null) {
        break missingId;
      }

      id = R.id.psp_recycle_v;
      RecyclerView pspRecycleV = ViewBindings.findChildViewById(rootView, id);
      if (pspRecycleV == null) {
        break missingId;
      }

      id = R.id.record_mp4;
      RecordTimeView recordMp4 = ViewBindings.findChildViewById(rootView, id);
      if (recordMp4 == null) {
        break missingId;
      }

      id = R.id.remote_control;
      RoundMenuView remoteControl = ViewBindings.findChildViewById(rootView, id);
      if (remoteControl == null) {
        break missingId;
      }

      id = R.id.remote_control_2;
      RoundMenuView remoteControl2 = ViewBindings.findChildViewById(rootView, id);
      if (remoteControl2 == null) {
        break missingId;
      }

      id = R.id.remote_control_outer;
      FrameLayout remoteControlOuter = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlOuter == null) {
        break missingId;
      }

      id = R.id.remote_control_outer_2;
      FrameLayout remoteControlOuter2 = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlOuter2 == null) {
        break missingId;
      }

      // R.id.toolbar is the same constant the lamp and switch binding uses, but each binding
      // searches only below its own root, so the two layouts do not interfere.
      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_album;
      LinearLayout videoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (videoAlbum == null) {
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

      id = R.id.video_function;
      LinearLayout videoFunction = ViewBindings.findChildViewById(rootView, id);
      if (videoFunction == null) {
        break missingId;
      }

      id = R.id.video_ll;
      VideoTalkView videoLl = ViewBindings.findChildViewById(rootView, id);
      if (videoLl == null) {
        break missingId;
      }

      id = R.id.video_player;
      // XCVideoPlayer is a project class, so a layout that declares a different class under
      // video_player fails at this assignment rather than later.
      XCVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_record;
      ImageView videoRecord = ViewBindings.findChildViewById(rootView, id);
      if (videoRecord == null) {
        break missingId;
      }

      id = R.id.video_record_outer;
      LinearLayout videoRecordOuter = ViewBindings.findChildViewById(rootView, id);
      if (videoRecordOuter == null) {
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

      id = R.id.video_screenshot;
      ImageView videoScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenshot == null) {
        break missingId;
      }

      id = R.id.video_screenshot_outer;
      LinearLayout videoScreenshotOuter = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenshotOuter == null) {
        break missingId;
      }

      id = R.id.video_toolbar;
      ConstraintLayout videoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoToolbar == null) {
        break missingId;
      }

      id = R.id.video_voice;
      MuteView2 videoVoice = ViewBindings.findChildViewById(rootView, id);
      if (videoVoice == null) {
        break missingId;
      }

      id = R.id.video_voice_outer;
      LinearLayout videoVoiceOuter = ViewBindings.findChildViewById(rootView, id);
      if (videoVoiceOuter == null) {
        break missingId;
      }

      id = R.id.wifi_signal;
      // Last of the forty-one checks; passing it means every field argument below is non-null.
      ImageView wifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (wifiSignal == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast of rootView runs after all the
      // child lookups, so a root that is not a ConstraintLayout throws ClassCastException only
      // once every child has been found.
      return new ActivityIpcBbqBinding((ConstraintLayout) rootView, battery, batteryBar,
          batteryOuter, bottomActionLayout, centerControlLayout, doorBellMsg, functionMore,
          ipcBottom, ipcFlex, ipcMoreClose, ipcMoreRoot, ipcRtt, ipcServiceReceive, privateModeImg,
          privateModeSwitch, pspActionLayout, pspBlankV, pspCloseV, pspRecycleV, recordMp4,
          remoteControl, remoteControl2, remoteControlOuter, remoteControlOuter2, toolbar,
          videoAlbum, videoDownSpeed, videoFullScreen, videoFunction, videoLl, videoPlayer,
          videoRecord, videoRecordOuter, videoResolution, videoResolutionText, videoScreenshot,
          videoScreenshotOuter, videoToolbar, videoVoice, videoVoiceOuter, wifiSignal);
    }
    // Converts the numeric id into its full resource name, of the form package:id/entry, so the
    // message shows which layout id is missing rather than a bare integer. The local variable can
    // reuse the label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the non-null return type honest. For the
    // battery_bar example the message ends with id/battery_bar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
