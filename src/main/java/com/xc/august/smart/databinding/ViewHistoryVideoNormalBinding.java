/*
 * Gives typed access to the views of the view_history_video_normal layout, the smallest of the
 * history video bindings shown. It requires no download, record, screenshot, title-bar text or
 * mute views. inflate builds the tree and bind checks each required child by id in order,
 * returning a binding or throwing for the first missing one. The root ConstraintLayout is kept
 * both as rootView and as historyVideoController.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.xc.august.smart.widge.XCHistoryVideoController;

public final class ViewHistoryVideoNormalBinding implements ViewBinding {
  /**
   * Same object as historyVideoController.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final LinearLayout historyBottom;

  @NonNull
  public final ConstraintLayout historyToolbar;

  @NonNull
  public final RelativeLayout historyVideoBack;

  /**
   * Set from the root view itself in bind, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout historyVideoController;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final IndicatorSeekBar seekBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView videoPlayBottom;

  @NonNull
  public final XCHistoryVideoController videoPlayer;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private ViewHistoryVideoNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fullScreen, @NonNull LinearLayout historyBottom,
      @NonNull ConstraintLayout historyToolbar, @NonNull RelativeLayout historyVideoBack,
      @NonNull ConstraintLayout historyVideoController, @NonNull ImageView ivBack,
      @NonNull IndicatorSeekBar seekBar, @NonNull TextView tvTitle,
      @NonNull ImageView videoPlayBottom, @NonNull XCHistoryVideoController videoPlayer) {
    this.rootView = rootView;
    this.fullScreen = fullScreen;
    this.historyBottom = historyBottom;
    this.historyToolbar = historyToolbar;
    this.historyVideoBack = historyVideoBack;
    this.historyVideoController = historyVideoController;
    this.ivBack = ivBack;
    this.seekBar = seekBar;
    this.tvTitle = tvTitle;
    this.videoPlayBottom = videoPlayBottom;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root gets no LayoutParams from its XML attributes until the caller adds it to a container.
   */
  @NonNull
  public static ViewHistoryVideoNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryVideoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the return value; the parent, if
    // any, only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.view_history_video_normal, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryVideoNormalBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so the exception below can name it.
    int id;
    // A break exits this labelled block and skips the return, leading to the exception.
    missingId: {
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

      // Cast without a lookup; it throws ClassCastException if the layout's top element is not a
      // ConstraintLayout, and does so before iv_back and the ids after it are checked.
      ConstraintLayout historyVideoController = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      // The same cast root fills rootView, matching historyVideoController.
      return new ViewHistoryVideoNormalBinding((ConstraintLayout) rootView, fullScreen,
          historyBottom, historyToolbar, historyVideoBack, historyVideoController, ivBack, seekBar,
          tvTitle, videoPlayBottom, videoPlayer);
    }
    // For example, if tv_title is the first id not found, the message ends in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
