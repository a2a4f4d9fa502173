/*
 * Gives typed access to the views of the view_history_video_full layout. inflate builds the view
 * tree, and bind looks up each required child by id in a fixed order. bind then returns a binding
 * holding all of them or throws for the first missing id. Compared with ViewHistoryVideoBinding,
 * this one has no start and end time text views and no video_record_full_img image, so this layout
 * need not contain those ids. The root ConstraintLayout is stored both as rootView and as
 * historyVideoController.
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

public final class ViewHistoryVideoFullBinding implements ViewBinding {
  /**
   * Same object as historyVideoController; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * Filled with the root view itself rather than a looked-up child.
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
  public final TextView tvTitle;

  @NonNull
  public final ImageView videoPlayBottom;

  /**
   * The layout must declare this exact widget type under R.id.video_player, or the lookup in bind
   * throws ClassCastException.
   */
  @NonNull
  public final XCHistoryVideoController videoPlayer;

  @NonNull
  public final MuteView voice;

  /**
   * Private, so instances come only from bind after all of its lookups have succeeded.
   */
  private ViewHistoryVideoFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fullScreen, @NonNull LinearLayout historyBottom,
      @NonNull FrameLayout historyDownloadVideo, @NonNull LinearLayout historyFunction,
      @NonNull FrameLayout historyRecordVideo, @NonNull TextView historySmallTitle,
      @NonNull ConstraintLayout historyToolbar, @NonNull RelativeLayout historyVideoBack,
      @NonNull ConstraintLayout historyVideoController,
      @NonNull FrameLayout historyVideoScreenshot, @NonNull ImageView ivBack,
      @NonNull RecordTimeView recordMp4, @NonNull IndicatorSeekBar seekBar,
      @NonNull TextView tvTitle, @NonNull ImageView videoPlayBottom,
      @NonNull XCHistoryVideoController videoPlayer, @NonNull MuteView voice) {
    this.rootView = rootView;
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
    this.tvTitle = tvTitle;
    this.videoPlayBottom = videoPlayBottom;
    this.videoPlayer = videoPlayer;
    this.voice = voice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root element's layout attributes are not turned into LayoutParams until
   * the caller adds the view to a container.
   */
  @NonNull
  public static ViewHistoryVideoFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryVideoFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root rather than the
    // parent; the parent is used only to build matching LayoutParams.
    View root = inflater.inflate(R.layout.view_history_video_full, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryVideoFullBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a failed lookup leaves the offending id here for the
    // error message.
    int id;
    // A break out of this labelled block skips the return and goes straight to the exception
    // below.
    missingId: {
      id = R.id.full_screen;
      // Returns null if no view under the root has this id; a view of a different type under the
      // id causes a ClassCastException from the inferred cast.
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

      // The root itself is the controller. The cast throws ClassCastException if the top element
      // is not a ConstraintLayout, before the later ids are checked.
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

      id = R.id.voice;
      MuteView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      // rootView receives the same cast root, so it and historyVideoController are the same
      // object.
      return new ViewHistoryVideoFullBinding((ConstraintLayout) rootView, fullScreen, historyBottom,
          historyDownloadVideo, historyFunction, historyRecordVideo, historySmallTitle,
          historyToolbar, historyVideoBack, historyVideoController, historyVideoScreenshot, ivBack,
          recordMp4, seekBar, tvTitle, videoPlayBottom, videoPlayer, voice);
    }
    // Resolves the failed id to its package:type/entry name; for example a missing seek_bar view
    // yields a message ending in id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id in lookup order is reported, even if others are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
