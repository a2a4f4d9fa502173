/*
 * Connects the activity_history_video layout, whose root is a ConstraintLayout, to eleven typed
 * fields. These cover FrameLayout buttons, an ImageView, a LinearLayout, a ConstraintLayout Group,
 * a CommonToolBar and a HistoryVideoView. Instances come from inflate, which builds the tree and
 * hands its root to bind, or from bind called on a tree inflated elsewhere. bind checks every id
 * in a fixed order and constructs the binding only when all are present; otherwise it throws a
 * NullPointerException with the missing id's resource name.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.HistoryVideoView;

/**
 *  Binding类，实现viewBinding对象，用于简化视图访问
 */
public final class ActivityHistoryVideoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind casts the passed root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout changeCamera;

  @NonNull
  public final FrameLayout delete;

  @NonNull
  public final FrameLayout downloadVideo;

  @NonNull
  public final LinearLayout historyFunction;

  /**
   * Group is a ConstraintLayout helper that is found by id like the other views, so a missing
   * Group fails bind just as a missing button does.
   */
  @NonNull
  public final Group historyGroup;

  @NonNull
  public final FrameLayout recordVideo;

  @NonNull
  public final ImageView recordVideoImg;

  @NonNull
  public final FrameLayout splitScreen;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final HistoryVideoView videoHistory;

  @NonNull
  public final FrameLayout videoScreenshot;

  private ActivityHistoryVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout changeCamera, @NonNull FrameLayout delete,
      @NonNull FrameLayout downloadVideo, @NonNull LinearLayout historyFunction,
      @NonNull Group historyGroup, @NonNull FrameLayout recordVideo,
      @NonNull ImageView recordVideoImg, @NonNull FrameLayout splitScreen,
      @NonNull CommonToolBar toolbar, @NonNull HistoryVideoView videoHistory,
      @NonNull FrameLayout videoScreenshot) {
    this.rootView = rootView;
    this.changeCamera = changeCamera;
    this.delete = delete;
    this.downloadVideo = downloadVideo;
    this.historyFunction = historyFunction;
    this.historyGroup = historyGroup;
    this.recordVideo = recordVideo;
    this.recordVideoImg = recordVideoImg;
    this.splitScreen = splitScreen;
    this.toolbar = toolbar;
    this.videoHistory = videoHistory;
    this.videoScreenshot = videoScreenshot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent; attaching getRoot() to a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's own root, which bind needs to
    // cast. Attaching, if wanted, is done next.
    View root = inflater.inflate(R.layout.activity_history_video, parent, false);
    // parent must be non-null when this flag is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryVideoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // id holds the most recently searched id, so the error path below can name the one that was
    // not found even though the found views are local to this block.
    missingId: {
      id = R.id.change_camera;
      FrameLayout changeCamera = ViewBindings.findChildViewById(rootView, id);
      if (changeCamera == null) {
        break missingId;
      }

      id = R.id.delete;
      FrameLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.download_video;
      FrameLayout downloadVideo = ViewBindings.findChildViewById(rootView, id);
      if (downloadVideo == null) {
        break missingId;
      }

      id = R.id.history_function;
      LinearLayout historyFunction = ViewBindings.findChildViewById(rootView, id);
      if (historyFunction == null) {
        break missingId;
      }

      id = R.id.history_group;
      Group historyGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyGroup == null) {
        break missingId;
      }

      id = R.id.record_video;
      FrameLayout recordVideo = ViewBindings.findChildViewById(rootView, id);
      if (recordVideo == null) {
        break missingId;
      }

      id = R.id.record_video_img;
      ImageView recordVideoImg = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoImg == null) {
        break missingId;
      }

      id = R.id.split_screen;
      FrameLayout splitScreen = ViewBindings.findChildViewById(rootView, id);
      if (splitScreen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_history;
      // The generic result is cast to HistoryVideoView at this assignment, so a view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      HistoryVideoView videoHistory = ViewBindings.findChildViewById(rootView, id);
      if (videoHistory == null) {
        break missingId;
      }

      id = R.id.video_screenshot;
      FrameLayout videoScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenshot == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new ActivityHistoryVideoBinding((ConstraintLayout) rootView, changeCamera, delete,
          downloadVideo, historyFunction, historyGroup, recordVideo, recordVideoImg, splitScreen,
          toolbar, videoHistory, videoScreenshot);
    }
    // For example, if video_screenshot is the only absent view, the ten earlier lookups pass and
    // the message ends with a name of the form package:id/video_screenshot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
