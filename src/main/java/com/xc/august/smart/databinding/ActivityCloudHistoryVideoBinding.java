/*
 * Holds typed references to ten child views of the activity_cloud_history_video layout plus its
 * ConstraintLayout root. Both inflate overloads funnel into bind, which is also the entry point
 * for an already inflated tree. bind checks the ids in order and either returns a fully populated
 * object or throws a NullPointerException naming the first id it could not find, so every public
 * field is non-null on a returned instance. No listeners or state are set on the views here;
 * callers work on the fields after construction.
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

public final class ActivityCloudHistoryVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout changeCamera;

  @NonNull
  public final FrameLayout downloadVideo;

  @NonNull
  public final LinearLayout historyFunction;

  /**
   * A ConstraintLayout Group is itself a View subclass, so it is looked up like the others and
   * must be present in the tree for bind to succeed.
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

  /**
   * Private, so bind is the only way to create an instance and its lookups cannot be skipped.
   */
  private ActivityCloudHistoryVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout changeCamera, @NonNull FrameLayout downloadVideo,
      @NonNull LinearLayout historyFunction, @NonNull Group historyGroup,
      @NonNull FrameLayout recordVideo, @NonNull ImageView recordVideoImg,
      @NonNull FrameLayout splitScreen, @NonNull CommonToolBar toolbar,
      @NonNull HistoryVideoView videoHistory, @NonNull FrameLayout videoScreenshot) {
    this.rootView = rootView;
    this.changeCamera = changeCamera;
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
  public static ActivityCloudHistoryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudHistoryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params can be generated from it. Attaching is
    // done by hand below, which means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_history_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudHistoryVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.change_camera;
      FrameLayout changeCamera = ViewBindings.findChildViewById(rootView, id);
      if (changeCamera == null) {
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
      // findChildViewById is generic, so its result is cast to this variable's type. A view with
      // this id but a different class throws ClassCastException here rather than breaking out.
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
      HistoryVideoView videoHistory = ViewBindings.findChildViewById(rootView, id);
      if (videoHistory == null) {
        break missingId;
      }

      id = R.id.video_screenshot;
      FrameLayout videoScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenshot == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast requires the tree to start at a
      // ConstraintLayout.
      return new ActivityCloudHistoryVideoBinding((ConstraintLayout) rootView, changeCamera,
          downloadVideo, historyFunction, historyGroup, recordVideo, recordVideoImg, splitScreen,
          toolbar, videoHistory, videoScreenshot);
    }
    // Example: with change_camera through split_screen present but toolbar missing, id is
    // R.id.toolbar and the message ends with the toolbar's resource name; video_history and
    // video_screenshot are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
