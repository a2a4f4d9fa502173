/*
 * Gives typed access to the views of the view_history_video layout, so callers don't look each one
 * up by id. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each required child by id in a fixed order and stops at the first one that is absent. It then
 * either returns a binding holding every view or throws an exception naming the missing id. The
 * root ConstraintLayout fills two fields, rootView and historyVideoController, and every field is
 * final, so a binding stays tied to the one tree it was built from.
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

import com.warkiz.widget.IndicatorSeekBar;
import com.xc.august.smart.R;
import com.xc.august.smart.widge.MuteView;
import com.xc.august.smart.widge.RecordTimeView;
import com.xc.august.smart.widge.XCHistoryVideoController;

public final class ViewHistoryVideoBinding implements ViewBinding {
  /**
   * Same object as historyVideoController; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final LinearLayout historyBottom;

  @NonNull
  public final FrameLayout historyDownloadVideo;

  @NonNull
  public final LinearLayout historyFunction;

  @NonNull
  public final FrameLayout historyRecordVideo;

  @NonNull
  public final TextView historySmallTitle;

  @NonNull
  public final ConstraintLayout historyToolbar;

  @NonNull
  public final RelativeLayout historyVideoBack;

  /**
   * Not a separate child view: bind fills this with the root itself, so changes made through this
   * field affect the whole layout.
   */
  @NonNull
  public final ConstraintLayout historyVideoController;

  @NonNull
  public final FrameLayout historyVideoScreenshot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecordTimeView recordMp4;

  @NonNull
  public final IndicatorSeekBar seekBar;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView videoPlayBottom;

  /**
   * Found under R.id.video_player; the layout must declare this exact widget type there, or bind
   * fails with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final XCHistoryVideoController videoPlayer;

  @NonNull
  public final ImageView videoRecordFullImg;

  @NonNull
  public final MuteView voice;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ViewHistoryVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView endTime,
      @NonNull ImageView fullScreen, @NonNull LinearLayout historyBottom,
      @NonNull FrameLayout historyDownloadVideo, @NonNull LinearLayout historyFunction,
      @NonNull FrameLayout historyRecordVideo, @NonNull TextView historySmallTitle,
      @NonNull ConstraintLayout historyToolbar, @NonNull RelativeLayout historyVideoBack,
      @NonNull ConstraintLayout historyVideoController,
      @NonNull FrameLayout historyVideoScreenshot, @NonNull ImageView ivBack,
      @NonNull RecordTimeView recordMp4, @NonNull IndicatorSeekBar seekBar,
      @NonNull TextView startTime, @NonNull TextView tvTitle, @NonNull ImageView videoPlayBottom,
      @NonNull XCHistoryVideoController videoPlayer, @NonNull ImageView videoRecordFullImg,
      @NonNull MuteView voice) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.fullScreen = fullScreen;
    this.historyBottom = historyBottom;
    this.historyDownloadVideo = historyDownloadVideo;
    this.historyFunction = historyFunction;
    this.historyRecordVideo = historyRecordVideo;
    this.historySmallTitle = historySmallTitle;
    this.historyToolbar = historyToolbar;
    this.historyVideoBack = historyVideoBack;
    this.historyVideoController = historyVideoController;
    this.historyVideoScreenshot = historyVideoScreenshot;
    this.ivBack = ivBack;
    this.recordMp4 = recordMp4;
    this.seekBar = seekBar;
    this.startTime = startTime;
    this.tvTitle = tvTitle;
    this.videoPlayBottom = videoPlayBottom;
    this.videoPlayer = videoPlayer;
    this.videoRecordFullImg = videoRecordFullImg;
    this.voice = voice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root element's layout attributes into
   * LayoutParams, so the returned root has none until the caller adds it to a container.
   */
  @NonNull
  public static ViewHistoryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become LayoutParams for that parent
    // type, but attachToRoot is false here. Attaching is done below instead, because inflating
    // with attach true would return the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.view_history_video, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryVideoBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the block is left early it still holds the id of the
    // view that was not found.
    int id;
    // A break leaves this labelled block, skips the return and falls through to the exception;
    // reaching the end of the block means every required view was found.
    missingId: {
      id = R.id.end_time;
      // findChildViewById returns null when no view under the root has this id. The result is cast
      // to the declared type by inference, so a view of another type under the id throws
      // ClassCastException.
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.history_bottom;
      LinearLayout historyBottom = ViewBindings.findChildViewById(rootView, id);
      if (historyBottom == null) {
        break missingId;
      }

      id = R.id.history_download_video;
      FrameLayout historyDownloadVideo = ViewBindings.findChildViewById(rootView, id);
      if (historyDownloadVideo == null) {
        break missingId;
      }

      id = R.id.history_function;
      LinearLayout historyFunction = ViewBindings.findChildViewById(rootView, id);
      if (historyFunction == null) {
        break missingId;
      }

      id = R.id.history_record_video;
      FrameLayout historyRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (historyRecordVideo == null) {
        break missingId;
      }

      id = R.id.history_small_title;
      TextView historySmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (historySmallTitle == null) {
        break missingId;
      }

      id = R.id.history_toolbar;
      ConstraintLayout historyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (historyToolbar == null) {
        break missingId;
      }

      id = R.id.history_video_back;
      RelativeLayout historyVideoBack = ViewBindings.findChildViewById(rootView, id);
      if (historyVideoBack == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as this controller. The cast assumes the layout's
      // top element is a ConstraintLayout; if it is not, a ClassCastException is thrown before the
      // ids below are checked.
      ConstraintLayout historyVideoController = (ConstraintLayout) rootView;

      id = R.id.history_video_screenshot;
      FrameLayout historyVideoScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (historyVideoScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.record_mp4;
      RecordTimeView recordMp4 = ViewBindings.findChildViewById(rootView, id);
      if (recordMp4 == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      IndicatorSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_play_bottom;
      ImageView videoPlayBottom = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayBottom == null) {
        break missingId;
      }

      id = R.id.video_player;
      XCHistoryVideoController videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_record_full_img;
      ImageView videoRecordFullImg = ViewBindings.findChildViewById(rootView, id);
      if (videoRecordFullImg == null) {
        break missingId;
      }

      id = R.id.voice;
      MuteView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and historyVideoController end
      // up as the same object.
      return new ViewHistoryVideoBinding((ConstraintLayout) rootView, endTime, fullScreen,
          historyBottom, historyDownloadVideo, historyFunction, historyRecordVideo,
          historySmallTitle, historyToolbar, historyVideoBack, historyVideoController,
          historyVideoScreenshot, ivBack, recordMp4, seekBar, startTime, tvTitle, videoPlayBottom,
          videoPlayer, videoRecordFullImg, voice);
    }
    // Converts the numeric id into its package:type/entry resource name, so if end_time is absent
    // the message ends in id/end_time.
    String missingId = rootView.getResources().getResourceName(id);
    // The checks run in the order above, so only the first absent id is reported, even when
    // several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
