/*
 * Wraps the video_pattern_lock layout: a LinearLayout root and one PatternLockView with id
 * gestures_to_unlock. inflate builds the views and hands the root to bind. bind finds that view,
 * throws if it is absent, and otherwise builds the binding.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.PatternLockView;

public final class VideoPatternLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PatternLockView gesturesToUnlock;

  private VideoPatternLockBinding(@NonNull LinearLayout rootView,
      @NonNull PatternLockView gesturesToUnlock) {
    this.rootView = rootView;
    this.gesturesToUnlock = gesturesToUnlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPatternLockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPatternLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the returned view is the LinearLayout root, not the parent. The
    // manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.video_pattern_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPatternLockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    PatternLockView gesturesToUnlock = ViewBindings.findChildViewById(rootView, R.id.gestures_to_unlock);
    // Without this view the binding cannot be built, so the error reports the id's resource name
    // instead of leaving the field null.
    if (gesturesToUnlock == null) {
      String missingId = rootView.getResources().getResourceName(R.id.gestures_to_unlock);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new VideoPatternLockBinding((LinearLayout) rootView, gesturesToUnlock);
  }
}
