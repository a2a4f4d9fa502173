/*
 * Binds the xc_history_video_controler_2 layout to six children under a ConstraintLayout root: a
 * FrameLayout, two LinearLayouts, a ProgressBar, a TextView and an XCVideoFactoryView from the
 * widge package. inflate builds the tree and hands the root to bind. bind finds each child by ID
 * and constructs the instance only if all six are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.XCVideoFactoryView;

public final class XcHistoryVideoControler2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout emptyNoVideo;

  @NonNull
  public final LinearLayout load;

  /**
   * Typed as ProgressBar here, while view_hot_image binds its progress_bar ID as an ImageView. IDs
   * in R are shared across layouts, so each layout's own XML decides the class, and this binding
   * must match it.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView toObtain;

  @NonNull
  public final LinearLayout tryAgain;

  @NonNull
  public final XCVideoFactoryView video;

  private XcHistoryVideoControler2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout emptyNoVideo, @NonNull LinearLayout load,
      @NonNull ProgressBar progressBar, @NonNull TextView toObtain, @NonNull LinearLayout tryAgain,
      @NonNull XCVideoFactoryView video) {
    this.rootView = rootView;
    this.emptyNoVideo = emptyNoVideo;
    this.load = load;
    this.progressBar = progressBar;
    this.toObtain = toObtain;
    this.tryAgain = tryAgain;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attach; the root stays detached.
   */
  @NonNull
  public static XcHistoryVideoControler2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XcHistoryVideoControler2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the addView branch attaches, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.xc_history_video_controler_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XcHistoryVideoControler2Binding bind(@NonNull View rootView) {
    int id;
    // The order of lookups fixes which ID is reported: with both load and video absent, id is
    // R.id.load at the break and video is never looked up.
    missingId: {
      id = R.id.empty_no_video;
      FrameLayout emptyNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (emptyNoVideo == null) {
        break missingId;
      }

      id = R.id.load;
      LinearLayout load = ViewBindings.findChildViewById(rootView, id);
      if (load == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.to_obtain;
      TextView toObtain = ViewBindings.findChildViewById(rootView, id);
      if (toObtain == null) {
        break missingId;
      }

      id = R.id.try_again;
      LinearLayout tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.video;
      // A view at this ID of a class other than XCVideoFactoryView causes ClassCastException at
      // this assignment, not the missing-view exception.
      XCVideoFactoryView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new XcHistoryVideoControler2Binding((ConstraintLayout) rootView, emptyNoVideo, load,
          progressBar, toObtain, tryAgain, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
