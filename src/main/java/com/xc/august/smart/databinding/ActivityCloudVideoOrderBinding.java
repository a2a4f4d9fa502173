/*
 * Holds typed references to four children of the activity_cloud_video_order layout under its
 * LinearLayout root. inflate creates the tree and delegates to bind. bind resolves
 * cloud_device_img, cloud_parent, rv_bug_time and toolbar in that order and returns an instance
 * only if all four exist. Otherwise it throws a NullPointerException carrying the first missing
 * id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityCloudVideoOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cloudDeviceImg;

  @NonNull
  public final FrameLayout cloudParent;

  /**
   * bind only finds the RecyclerView; setting its adapter and layout manager is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView rvBugTime;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityCloudVideoOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cloudDeviceImg, @NonNull FrameLayout cloudParent,
      @NonNull RecyclerView rvBugTime, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.cloudDeviceImg = cloudDeviceImg;
    this.cloudParent = cloudParent;
    this.rvBugTime = rvBugTime;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudVideoOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudVideoOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attaching is done below with addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_video_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudVideoOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cloud_device_img;
      ImageView cloudDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (cloudDeviceImg == null) {
        break missingId;
      }

      id = R.id.cloud_parent;
      FrameLayout cloudParent = ViewBindings.findChildViewById(rootView, id);
      if (cloudParent == null) {
        break missingId;
      }

      id = R.id.rv_bug_time;
      RecyclerView rvBugTime = ViewBindings.findChildViewById(rootView, id);
      if (rvBugTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast requires the inflated root to be a LinearLayout.
      return new ActivityCloudVideoOrderBinding((LinearLayout) rootView, cloudDeviceImg,
          cloudParent, rvBugTime, toolbar);
    }
    // Example: if cloud_device_img and cloud_parent are found but rv_bug_time is not, id is
    // R.id.rv_bug_time and toolbar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
