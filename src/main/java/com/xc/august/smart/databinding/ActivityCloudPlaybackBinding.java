/*
 * Holds typed references to the 25 child views of the activity_cloud_playback layout and to its
 * ConstraintLayout root, so callers reach them through fields instead of repeated id lookups. Both
 * inflate overloads create the view tree and pass it to bind, and bind can also wrap a tree
 * inflated elsewhere. bind walks the ids in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException with that id's resource name. Only when all are found does
 * it call the private constructor. Several children are custom widget classes, and the typed
 * lookups require each view's class to match its field.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.HistoryVideoView2;
import com.xc.august.smart.widge.MuteView2;
import com.xc.august.smart.widge.RecordTimeView;
import com.xc.august.smart.widge.TimeRulerView;

public final class ActivityCloudPlaybackBinding implements ViewBinding {
  /**
   * The outer root; distinct from videoFunction, which is a separate ConstraintLayout found by id
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView frontBack;

  @NonNull
  public final Group historyGroup;

  @NonNull
  public final RecordTimeView recordMp4;

  @NonNull
  public final LinearLayout rulerContainer;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TimeRulerView timeRuler;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final ImageView videoAlbum;

  @NonNull
  public final LinearLayout videoAlbumOuter;

  @NonNull
  public final LinearLayout videoChannelChange;

  @NonNull
  public final ImageView videoChannelImg;

  @NonNull
  public final ImageView videoFullScreen;

  /**
   * Found by id like the other children, so it is a ConstraintLayout inside the root, not the root
   * itself; the lookup searches the root's children, not the root view.
   */
  @NonNull
  public final ConstraintLayout videoFunction;

  @NonNull
  public final HistoryVideoView2 videoHistory;

  @NonNull
  public final LinearLayout videoPlay;

  @NonNull
  public final ImageView videoPlayImg;

  @NonNull
  public final ImageView videoRecord;

  /**
   * Each ImageView such as videoRecord has a separate LinearLayout with the Outer suffix. Both ids
   * are required, and bind fails if either is missing.
   */
  @NonNull
  public final LinearLayout videoRecordOuter;

  @NonNull
  public final ImageView videoScreenshot;

  @NonNull
  public final LinearLayout videoScreenshotOuter;

  @NonNull
  public final LinearLayout videoSpeed;

  @NonNull
  public final MuteView2 videoVoice;

  @NonNull
  public final LinearLayout videoVoiceOuter;

  /**
   * Private; its 26 parameters follow the field order, and bind passes its arguments in that same
   * order. Adding a view therefore means changing the field list, this signature and the call in
   * bind together.
   */
  private ActivityCloudPlaybackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateContainer, @NonNull TextView frontBack,
      @NonNull Group historyGroup, @NonNull RecordTimeView recordMp4,
      @NonNull LinearLayout rulerContainer, @NonNull TextView speed,
      @NonNull TimeRulerView timeRuler, @NonNull CommonToolBar toolbar,
      @NonNull ImageView videoAlbum, @NonNull LinearLayout videoAlbumOuter,
      @NonNull LinearLayout videoChannelChange, @NonNull ImageView videoChannelImg,
      @NonNull ImageView videoFullScreen, @NonNull ConstraintLayout videoFunction,
      @NonNull HistoryVideoView2 videoHistory, @NonNull LinearLayout videoPlay,
      @NonNull ImageView videoPlayImg, @NonNull ImageView videoRecord,
      @NonNull LinearLayout videoRecordOuter, @NonNull ImageView videoScreenshot,
      @NonNull LinearLayout videoScreenshotOuter, @NonNull LinearLayout videoSpeed,
      @NonNull MuteView2 videoVoice, @NonNull LinearLayout videoVoiceOuter) {
    this.rootView = rootView;
    this.date = date;
    this.dateContainer = dateContainer;
    this.frontBack = frontBack;
    this.historyGroup = historyGroup;
    this.recordMp4 = recordMp4;
    this.rulerContainer = rulerContainer;
    this.speed = speed;
    this.timeRuler = timeRuler;
    this.toolbar = toolbar;
    this.videoAlbum = videoAlbum;
    this.videoAlbumOuter = videoAlbumOuter;
    this.videoChannelChange = videoChannelChange;
    this.videoChannelImg = videoChannelImg;
    this.videoFullScreen = videoFullScreen;
    this.videoFunction = videoFunction;
    this.videoHistory = videoHistory;
    this.videoPlay = videoPlay;
    this.videoPlayImg = videoPlayImg;
    this.videoRecord = videoRecord;
    this.videoRecordOuter = videoRecordOuter;
    this.videoScreenshot = videoScreenshot;
    this.videoScreenshotOuter = videoScreenshotOuter;
    this.videoSpeed = videoSpeed;
    this.videoVoice = videoVoice;
    this.videoVoiceOuter = videoVoiceOuter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // the caller must place it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only lends layout params and the explicit
    // addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudPlaybackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.date;
      // The result type is inferred from the variable, so a view with id date that is not a
      // TextView throws ClassCastException instead of breaking out.
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.front_back;
      TextView frontBack = ViewBindings.findChildViewById(rootView, id);
      if (frontBack == null) {
        break missingId;
      }

      id = R.id.history_group;
      // The Group is required like any other view; bind does not check which views it references.
      Group historyGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyGroup == null) {
        break missingId;
      }

      id = R.id.record_mp4;
      RecordTimeView recordMp4 = ViewBindings.findChildViewById(rootView, id);
      if (recordMp4 == null) {
        break missingId;
      }

      id = R.id.ruler_container;
      LinearLayout rulerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rulerContainer == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.time_ruler;
      TimeRulerView timeRuler = ViewBindings.findChildViewById(rootView, id);
      if (timeRuler == null) {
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

      id = R.id.video_album_outer;
      LinearLayout videoAlbumOuter = ViewBindings.findChildViewById(rootView, id);
      if (videoAlbumOuter == null) {
        break missingId;
      }

      id = R.id.video_channel_change;
      LinearLayout videoChannelChange = ViewBindings.findChildViewById(rootView, id);
      if (videoChannelChange == null) {
        break missingId;
      }

      id = R.id.video_channel_img;
      ImageView videoChannelImg = ViewBindings.findChildViewById(rootView, id);
      if (videoChannelImg == null) {
        break missingId;
      }

      id = R.id.video_full_screen;
      ImageView videoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (videoFullScreen == null) {
        break missingId;
      }

      id = R.id.video_function;
      ConstraintLayout videoFunction = ViewBindings.findChildViewById(rootView, id);
      if (videoFunction == null) {
        break missingId;
      }

      id = R.id.video_history;
      // HistoryVideoView2, TimeRulerView, RecordTimeView and MuteView2 are resolved exactly as the
      // platform widgets are. Their constructors have already run by the time bind looks them up.
      HistoryVideoView2 videoHistory = ViewBindings.findChildViewById(rootView, id);
      if (videoHistory == null) {
        break missingId;
      }

      id = R.id.video_play;
      LinearLayout videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_play_img;
      ImageView videoPlayImg = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayImg == null) {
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

      id = R.id.video_speed;
      LinearLayout videoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (videoSpeed == null) {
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

      // Reached only when all 25 lookups succeed; the root cast requires a ConstraintLayout root
      // and throws ClassCastException otherwise.
      return new ActivityCloudPlaybackBinding((ConstraintLayout) rootView, date, dateContainer,
          frontBack, historyGroup, recordMp4, rulerContainer, speed, timeRuler, toolbar, videoAlbum,
          videoAlbumOuter, videoChannelChange, videoChannelImg, videoFullScreen, videoFunction,
          videoHistory, videoPlay, videoPlayImg, videoRecord, videoRecordOuter, videoScreenshot,
          videoScreenshotOuter, videoSpeed, videoVoice, videoVoiceOuter);
    }
    // Example: if date through video_voice are found but video_voice_outer is missing, id is
    // R.id.video_voice_outer. getResourceName turns it into the package:id/video_voice_outer form,
    // and the message is the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
