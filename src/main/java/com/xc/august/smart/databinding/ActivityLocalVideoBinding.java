/*
 * Gives typed access to the activity_local_video layout: a JzvdStd video player inside a
 * LinearLayout container, a FrameLayout save control and the shared toolbar. The inflate overloads
 * delegate to bind, which resolves the four views in a fixed order. It builds the binding only
 * when all of them exist; otherwise it throws, naming the first missing id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

/**
 * The constructor is private, so instances come only from inflate or bind, and each one has passed
 * every lookup.
 */
public final class ActivityLocalVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JzvdStd jzvd;

  @NonNull
  public final LinearLayout jzvdContainer;

  @NonNull
  public final FrameLayout saveVideo;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityLocalVideoBinding(@NonNull ConstraintLayout rootView, @NonNull JzvdStd jzvd,
      @NonNull LinearLayout jzvdContainer, @NonNull FrameLayout saveVideo,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.jzvd = jzvd;
    this.jzvdContainer = jzvdContainer;
    this.saveVideo = saveVideo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is a separate addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_local_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The player is looked up before its container, so a layout missing both reports jzvd.
    missingId: {
      id = R.id.jzvd;
      JzvdStd jzvd = ViewBindings.findChildViewById(rootView, id);
      if (jzvd == null) {
        break missingId;
      }

      id = R.id.jzvd_container;
      LinearLayout jzvdContainer = ViewBindings.findChildViewById(rootView, id);
      if (jzvdContainer == null) {
        break missingId;
      }

      id = R.id.save_video;
      FrameLayout saveVideo = ViewBindings.findChildViewById(rootView, id);
      if (saveVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityLocalVideoBinding((ConstraintLayout) rootView, jzvd, jzvdContainer,
          saveVideo, toolbar);
    }
    // The resource name, not the raw integer id, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
