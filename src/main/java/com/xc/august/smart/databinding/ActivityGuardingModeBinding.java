/*
 * Binds the activity_guarding_mode layout to typed fields: a LinearLayout root with eleven
 * required children. These include three LinearLayout/TextView pairs named for area, motion and
 * noise detection, a RecyclerView, a SwitchFrameLayout and a CommonToolBar. inflate creates the
 * view tree and delegates to bind, which searches for each id in turn and constructs the binding
 * only when none is missing. A missing id aborts with a NullPointerException carrying that id's
 * resource name, so callers never receive a partially filled binding.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.SwitchFrameLayout;

/**
 *  Binding类，实现viewBinding对象，用于简化视图访问
 */
public final class ActivityGuardingModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaToDetect;

  @NonNull
  public final TextView areaToDetectState;

  @NonNull
  public final ImageView guardingModeAddTime;

  @NonNull
  public final LinearLayout guardingModeContainer;

  @NonNull
  public final LinearLayout motionToDetect;

  @NonNull
  public final TextView motionToDetectState;

  @NonNull
  public final LinearLayout noiseToDetect;

  @NonNull
  public final TextView noiseToDetectState;

  @NonNull
  public final RecyclerView rvGuard;

  @NonNull
  public final SwitchFrameLayout toggleGuardingMode;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityGuardingModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaToDetect, @NonNull TextView areaToDetectState,
      @NonNull ImageView guardingModeAddTime, @NonNull LinearLayout guardingModeContainer,
      @NonNull LinearLayout motionToDetect, @NonNull TextView motionToDetectState,
      @NonNull LinearLayout noiseToDetect, @NonNull TextView noiseToDetectState,
      @NonNull RecyclerView rvGuard, @NonNull SwitchFrameLayout toggleGuardingMode,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.areaToDetect = areaToDetect;
    this.areaToDetectState = areaToDetectState;
    this.guardingModeAddTime = guardingModeAddTime;
    this.guardingModeContainer = guardingModeContainer;
    this.motionToDetect = motionToDetect;
    this.motionToDetectState = motionToDetectState;
    this.noiseToDetect = noiseToDetect;
    this.noiseToDetectState = noiseToDetectState;
    this.rvGuard = rvGuard;
    this.toggleGuardingMode = toggleGuardingMode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuardingModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the caller places getRoot()
    // in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuardingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which bind expects. The
    // parent, if any, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_guarding_mode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuardingModeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // id is reassigned before each search, so after a break it names the lookup that failed. For
    // example, if rv_guard is absent, the eight earlier lookups succeed and id ends as
    // R.id.rv_guard.
    missingId: {
      id = R.id.area_to_detect;
      LinearLayout areaToDetect = ViewBindings.findChildViewById(rootView, id);
      if (areaToDetect == null) {
        break missingId;
      }

      id = R.id.area_to_detect_state;
      TextView areaToDetectState = ViewBindings.findChildViewById(rootView, id);
      if (areaToDetectState == null) {
        break missingId;
      }

      id = R.id.guarding_mode_add_time;
      // The declared type comes from the local variable. If the view under this id is not an
      // ImageView, the implicit cast throws ClassCastException before the null check runs.
      ImageView guardingModeAddTime = ViewBindings.findChildViewById(rootView, id);
      if (guardingModeAddTime == null) {
        break missingId;
      }

      id = R.id.guarding_mode_container;
      LinearLayout guardingModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (guardingModeContainer == null) {
        break missingId;
      }

      id = R.id.motion_to_detect;
      LinearLayout motionToDetect = ViewBindings.findChildViewById(rootView, id);
      if (motionToDetect == null) {
        break missingId;
      }

      id = R.id.motion_to_detect_state;
      TextView motionToDetectState = ViewBindings.findChildViewById(rootView, id);
      if (motionToDetectState == null) {
        break missingId;
      }

      id = R.id.noise_to_detect;
      LinearLayout noiseToDetect = ViewBindings.findChildViewById(rootView, id);
      if (noiseToDetect == null) {
        break missingId;
      }

      id = R.id.noise_to_detect_state;
      TextView noiseToDetectState = ViewBindings.findChildViewById(rootView, id);
      if (noiseToDetectState == null) {
        break missingId;
      }

      id = R.id.rv_guard;
      RecyclerView rvGuard = ViewBindings.findChildViewById(rootView, id);
      if (rvGuard == null) {
        break missingId;
      }

      id = R.id.toggle_guarding_mode;
      SwitchFrameLayout toggleGuardingMode = ViewBindings.findChildViewById(rootView, id);
      if (toggleGuardingMode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. The found views are passed in the
      // constructor's parameter order.
      return new ActivityGuardingModeBinding((LinearLayout) rootView, areaToDetect,
          areaToDetectState, guardingModeAddTime, guardingModeContainer, motionToDetect,
          motionToDetectState, noiseToDetect, noiseToDetectState, rvGuard, toggleGuardingMode,
          toolbar);
    }
    // getResourceName turns the int id into a package:type/entry string for the message, for
    // example one ending in id/rv_guard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
