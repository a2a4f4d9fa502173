/*
 * Binds the views of the activity_ipc3 layout to typed final fields so callers need no
 * findViewById calls of their own. These views include a video player, toolbars, battery and
 * signal indicators, a remote-control menu and several panels. Callers either inflate the layout
 * through one of the two inflate methods, which then hand the new view tree to bind, or they pass
 * an existing tree straight to bind. bind looks up each required id in a fixed order and builds
 * the instance only when every lookup succeeds; the first absent id ends the search and raises a
 * NullPointerException naming that id. After construction the fields never change.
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
import com.xc.august.smart.widge.MuteView;
import com.xc.august.smart.widge.RecordTimeView;
import com.xc.august.smart.widge.RoundMenuView;
import com.xc.august.smart.widge.RttView;
import com.xc.august.smart.widge.XCVideoPlayer;

/**
 * Implements ViewBinding so generic code can reach the layout's root through getRoot. Every public
 * field is final and set once by the private constructor, so an instance always describes one
 * complete view tree.
 */
public final class ActivityIpc3Binding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed only through getRoot. bind casts the
   * root it receives to ConstraintLayout, so a root of any other type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView battery;

  @NonNull
  public final FrameLayout batteryBar;

  @NonNull
  public final ImageView batteryOuter;

  @NonNull
  public final ImageView doorBellMsg;

  @NonNull
  public final ImageView extraFunc;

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
  public final ImageView privateModeSwitch;

  @NonNull
  public final ConstraintLayout pspActionLayout;

  @NonNull
  public final View pspBlankV;

  @NonNull
  public final ImageView pspCloseV;

  @NonNull
  public final RecyclerView pspRecycleV;

  @NonNull
  public final RecordTimeView recordMp4;

  @NonNull
  public final RoundMenuView remoteControl2;

  @NonNull
  public final FrameLayout remoteControlOuter2;

  @NonNull
  public final ImageView sdCard;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final ImageView videoAlbum;

  @NonNull
  public final TextView videoDownSpeed;

  @NonNull
  public final LinearLayout videoFunction;

  @NonNull
  public final LinearLayout videoLeftFunc;

  @NonNull
  public final ImageView videoLeftFuncSwitch;

  @NonNull
  public final ImageView videoLl;

  @NonNull
  public final XCVideoPlayer videoPlayer;

  @NonNull
  public final ImageView videoRecord;

  @NonNull
  public final FrameLayout videoResolution;

  @NonNull
  public final TextView videoResolutionText;

  @NonNull
  public final ImageView videoScreenshot;

  @NonNull
  public final ConstraintLayout videoToolbar;

  @NonNull
  public final MuteView videoVoice;

  @NonNull
  public final ImageView wifiSignal;

  /**
   * Private so that instances come only from bind, which has already checked that none of the 35
   * child views is null. The constructor itself only stores its arguments and performs no checks.
   */
  private ActivityIpc3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView battery,
      @NonNull FrameLayout batteryBar, @NonNull ImageView batteryOuter,
      @NonNull ImageView doorBellMsg, @NonNull ImageView extraFunc,
      @NonNull ConstraintLayout ipcBottom, @NonNull FlexboxLayout ipcFlex,
      @NonNull ImageView ipcMoreClose, @NonNull LinearLayout ipcMoreRoot, @NonNull RttView ipcRtt,
      @NonNull TextView ipcServiceReceive, @NonNull ImageView privateModeSwitch,
      @NonNull ConstraintLayout pspActionLayout, @NonNull View pspBlankV,
      @NonNull ImageView pspCloseV, @NonNull RecyclerView pspRecycleV,
      @NonNull RecordTimeView recordMp4, @NonNull RoundMenuView remoteControl2,
      @NonNull FrameLayout remoteControlOuter2, @NonNull ImageView sdCard,
      @NonNull CommonToolBar toolbar, @NonNull ImageView videoAlbum,
      @NonNull TextView videoDownSpeed, @NonNull LinearLayout videoFunction,
      @NonNull LinearLayout videoLeftFunc, @NonNull ImageView videoLeftFuncSwitch,
      @NonNull ImageView videoLl, @NonNull XCVideoPlayer videoPlayer, @NonNull ImageView videoRecord,
      @NonNull FrameLayout videoResolution, @NonNull TextView videoResolutionText,
      @NonNull ImageView videoScreenshot, @NonNull ConstraintLayout videoToolbar,
      @NonNull MuteView videoVoice, @NonNull ImageView wifiSignal) {
    this.rootView = rootView;
    this.battery = battery;
    this.batteryBar = batteryBar;
    this.batteryOuter = batteryOuter;
    this.doorBellMsg = doorBellMsg;
    this.extraFunc = extraFunc;
    this.ipcBottom = ipcBottom;
    this.ipcFlex = ipcFlex;
    this.ipcMoreClose = ipcMoreClose;
    this.ipcMoreRoot = ipcMoreRoot;
    this.ipcRtt = ipcRtt;
    this.ipcServiceReceive = ipcServiceReceive;
    this.privateModeSwitch = privateModeSwitch;
    this.pspActionLayout = pspActionLayout;
    this.pspBlankV = pspBlankV;
    this.pspCloseV = pspCloseV;
    this.pspRecycleV = pspRecycleV;
    this.recordMp4 = recordMp4;
    this.remoteControl2 = remoteControl2;
    this.remoteControlOuter2 = remoteControlOuter2;
    this.sdCard = sdCard;
    this.toolbar = toolbar;
    this.videoAlbum = videoAlbum;
    this.videoDownSpeed = videoDownSpeed;
    this.videoFunction = videoFunction;
    this.videoLeftFunc = videoLeftFunc;
    this.videoLeftFuncSwitch = videoLeftFuncSwitch;
    this.videoLl = videoLl;
    this.videoPlayer = videoPlayer;
    this.videoRecord = videoRecord;
    this.videoResolution = videoResolution;
    this.videoResolutionText = videoResolutionText;
    this.videoScreenshot = videoScreenshot;
    this.videoToolbar = videoToolbar;
    this.videoVoice = videoVoice;
    this.wifiSignal = wifiSignal;
  }

  /**
   * Returns the root that was passed to bind. For instances built by inflate this is the freshly
   * inflated layout, whether or not it was attached to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. The resulting root has no parent and
   * no layout params from one, so the caller must attach it, for example through setContentView.
   */
  @NonNull
  public static ActivityIpc3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIpc3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater create layout params suited to
    // parent without adding the view. Attaching is done by hand below, so root stays the layout's
    // own top view; inflate would return the parent instead if it were told to attach.
    View root = inflater.inflate(R.layout.activity_ipc3, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so if a view is missing, the exception is raised with
    // root possibly already added to parent.
    return bind(root);
  }

  /**
   * Resolves all 35 child views of rootView by id, in the order the fields are declared. It either
   * returns a fully populated binding or throws, and never returns null or a partly filled
   * instance.
   */
  @NonNull
  public static ActivityIpc3Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return at its end and
    // falling through to the exception below. Only a run in which all 35 lookups succeed reaches
    // the constructor.
    missingId: {
      // id is set before each lookup so that, at any break, it still names the view that was not
      // found.
      id = R.id.battery;
      // findChildViewById searches beneath rootView and returns a generic type. A view that exists
      // under this id but has another type therefore fails at this assignment with a
      // ClassCastException instead of reaching the null check.
      ImageView battery = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view under rootView carries this id. The same test repeats for
      // every view below.
      if (battery == null) {
        break missingId;
      }

      id = R.id.battery_bar;
      FrameLayout batteryBar = ViewBindings.findChildViewById(rootView, id);
      if (batteryBar == null) {
        break missingId;
      }

      id = R.id.battery_outer;
      ImageView batteryOuter = ViewBindings.findChildViewById(rootView, id);
      if (batteryOuter == null) {
        break missingId;
      }

      id = R.id.door_bell_msg;
      ImageView doorBellMsg = ViewBindings.findChildViewById(rootView, id);
      if (doorBellMsg == null) {
        break missingId;
      }

      id = R.id.extra_func;
      ImageView extraFunc = ViewBindings.findChildViewById(rootView, id);
      if (extraFunc == null) {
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

      id = R.id.private_mode_switch;
      ImageView privateModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (privateModeSwitch == null) {
        break missingId;
      }

      id = R.id.psp_action_layout;
      ConstraintLayout pspActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (pspActionLayout == null) {
        break missingId;
      }

      id = R.id.psp_blank_v;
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

      id = R.id.remote_control_2;
      RoundMenuView remoteControl2 = ViewBindings.findChildViewById(rootView, id);
      if (remoteControl2 == null) {
        break missingId;
      }

      id = R.id.remote_control_outer_2;
      FrameLayout remoteControlOuter2 = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlOuter2 == null) {
        break missingId;
      }

      id = R.id.sd_card;
      ImageView sdCard = ViewBindings.findChildViewById(rootView, id);
      if (sdCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_album;
      ImageView videoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (videoAlbum == null) {
        break missingId;
      }

      id = R.id.video_down_speed;
      TextView videoDownSpeed = ViewBindings.findChildViewById(rootView, id);
      if (videoDownSpeed == null) {
        break missingId;
      }

      id = R.id.video_function;
      LinearLayout videoFunction = ViewBindings.findChildViewById(rootView, id);
      if (videoFunction == null) {
        break missingId;
      }

      id = R.id.video_left_func;
      LinearLayout videoLeftFunc = ViewBindings.findChildViewById(rootView, id);
      if (videoLeftFunc == null) {
        break missingId;
      }

      id = R.id.video_left_func_switch;
      ImageView videoLeftFuncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (videoLeftFuncSwitch == null) {
        break missingId;
      }

      id = R.id.video_ll;
      ImageView videoLl = ViewBindings.findChildViewById(rootView, id);
      if (videoLl == null) {
        break missingId;
      }

      // videoPlayer, like the other custom widgets here, is matched by id and declared type alone;
      // bind does not configure or start it.
      id = R.id.video_player;
      XCVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_record;
      ImageView videoRecord = ViewBindings.findChildViewById(rootView, id);
      if (videoRecord == null) {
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

      id = R.id.video_toolbar;
      ConstraintLayout videoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoToolbar == null) {
        break missingId;
      }

      id = R.id.video_voice;
      MuteView videoVoice = ViewBindings.findChildViewById(rootView, id);
      if (videoVoice == null) {
        break missingId;
      }

      // wifi_signal is the last lookup, so reaching the return below means every id resolved to a
      // view of the expected type.
      id = R.id.wifi_signal;
      ImageView wifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (wifiSignal == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after all lookups pass, so a wrong
      // root type surfaces here rather than earlier. The arguments follow the constructor's
      // parameter order. Swapping two of the same type, such as two ImageViews, would still
      // compile but wire the wrong views to the fields.
      return new ActivityIpc3Binding((ConstraintLayout) rootView, battery, batteryBar, batteryOuter,
          doorBellMsg, extraFunc, ipcBottom, ipcFlex, ipcMoreClose, ipcMoreRoot, ipcRtt,
          ipcServiceReceive, privateModeSwitch, pspActionLayout, pspBlankV, pspCloseV, pspRecycleV,
          recordMp4, remoteControl2, remoteControlOuter2, sdCard, toolbar, videoAlbum,
          videoDownSpeed, videoFunction, videoLeftFunc, videoLeftFuncSwitch, videoLl, videoPlayer,
          videoRecord, videoResolution, videoResolutionText, videoScreenshot, videoToolbar,
          videoVoice, wifiSignal);
    }
    // Reached only through a break. For example, if battery and battery_bar are found but
    // battery_outer is not, id still holds R.id.battery_outer. getResourceName then turns it into
    // the full resource name, with package, type and entry, which the message carries. The local
    // name missingId does not clash with the label, because labels and variables live in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than an error value returned. Callers of inflate and
    // bind therefore see a missing view as an unchecked exception at binding time, not as a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
