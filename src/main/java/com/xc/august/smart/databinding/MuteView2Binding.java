/*
 * Binds the views of the mute_view_2 layout. inflate builds the view tree from that layout, can
 * add it to a parent, and passes the root to bind. bind finds the voice image and the progress bar
 * by id and keeps them, with the root FrameLayout, in final fields. A missing child stops the
 * lookup with an exception that names its id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

/**
 * 类名:MuteView2Binding
 *
 */
public final class MuteView2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView voiceImg;

  @NonNull
  public final ProgressBar voiceProgress;

  private MuteView2Binding(@NonNull FrameLayout rootView, @NonNull ImageView voiceImg,
      @NonNull ProgressBar voiceProgress) {
    this.rootView = rootView;
    this.voiceImg = voiceImg;
    this.voiceProgress = voiceProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because with attachment it would return the parent
    // instead of the new root. The parent still supplies layout parameters, and addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.mute_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteView2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and id holds the last id tried, so the message below names the first
    // missing view. For example, if voice_img exists but voice_progress does not, id is
    // R.id.voice_progress when the block is left.
    missingId: {
      id = R.id.voice_img;
      ImageView voiceImg = ViewBindings.findChildViewById(rootView, id);
      if (voiceImg == null) {
        break missingId;
      }

      id = R.id.voice_progress;
      ProgressBar voiceProgress = ViewBindings.findChildViewById(rootView, id);
      if (voiceProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new MuteView2Binding((FrameLayout) rootView, voiceImg, voiceProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
