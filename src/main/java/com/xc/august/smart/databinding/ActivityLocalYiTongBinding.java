/*
 * Binds the activity_local_yi_tong layout, made of a YITongLocalVideoView, a FrameLayout save
 * control and the toolbar under a ConstraintLayout root. Either inflate overload builds the tree
 * and passes its root to bind. bind looks up the three views in order and throws on the first one
 * missing, so a returned binding never holds a null field.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.YITongLocalVideoView;

public final class ActivityLocalYiTongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the reference is held here; setting up playback on this view is left to whoever uses the
   * binding.
   */
  @NonNull
  public final YITongLocalVideoView glVideo;

  @NonNull
  public final FrameLayout saveVideo;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityLocalYiTongBinding(@NonNull ConstraintLayout rootView,
      @NonNull YITongLocalVideoView glVideo, @NonNull FrameLayout saveVideo,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.glVideo = glVideo;
    this.saveVideo = saveVideo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalYiTongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalYiTongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only shapes layout params, and addView attaches afterwards, so bind
    // still receives the layout's root.
    View root = inflater.inflate(R.layout.activity_local_yi_tong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalYiTongBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookup order is gl_video, save_video, toolbar, and id always holds the most recent one,
    // which is what the error names on a break.
    missingId: {
      id = R.id.gl_video;
      YITongLocalVideoView glVideo = ViewBindings.findChildViewById(rootView, id);
      if (glVideo == null) {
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

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ActivityLocalYiTongBinding((ConstraintLayout) rootView, glVideo, saveVideo,
          toolbar);
    }
    // Converts the failing id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
