/*
 * Binds the motion-zone layout under a ConstraintLayout root. It resolves three ImageViews and a
 * MotionRecycleView by id and keeps them in public final fields. inflate builds the view tree and
 * hands it to bind, which either finds every view or throws naming the first one it could not
 * find.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.MotionRecycleView;

public final class ActivityMotionZoneBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind must cast the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView motionAdd;

  @NonNull
  public final ImageView motionCover;

  @NonNull
  public final MotionRecycleView rvMotion;

  private ActivityMotionZoneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView motionAdd, @NonNull ImageView motionCover,
      @NonNull MotionRecycleView rvMotion) {
    this.rootView = rootView;
    this.back = back;
    this.motionAdd = motionAdd;
    this.motionCover = motionCover;
    this.rvMotion = rvMotion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMotionZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMotionZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_motion_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMotionZoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Searches back, motion_add, motion_cover and rv_motion in that order. The first null ends the
    // block with id still set to that view's id. For example, a missing motion_cover leaves id at
    // R.id.motion_cover and skips the rv_motion lookup.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.motion_add;
      ImageView motionAdd = ViewBindings.findChildViewById(rootView, id);
      if (motionAdd == null) {
        break missingId;
      }

      id = R.id.motion_cover;
      ImageView motionCover = ViewBindings.findChildViewById(rootView, id);
      if (motionCover == null) {
        break missingId;
      }

      id = R.id.rv_motion;
      MotionRecycleView rvMotion = ViewBindings.findChildViewById(rootView, id);
      if (rvMotion == null) {
        break missingId;
      }

      // Runs only when all four views were found; the root must be a ConstraintLayout or the cast
      // throws.
      return new ActivityMotionZoneBinding((ConstraintLayout) rootView, back, motionAdd,
          motionCover, rvMotion);
    }
    // Converts the remembered id to its resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
