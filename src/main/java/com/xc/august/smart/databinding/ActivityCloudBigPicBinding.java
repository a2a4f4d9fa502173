/*
 * Holds typed references to the six child views of the activity_cloud_big_pic layout and to its
 * ConstraintLayout root. Both inflate overloads build the view tree and hand it to bind, which can
 * also wrap a tree that was inflated elsewhere. bind looks up the ids in a fixed order. It creates
 * the object only when every view is found, and otherwise throws with the name of the first
 * missing id. The fields are final and set once, so an instance stays tied to the one tree passed
 * to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityCloudBigPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cloudServiceContent;

  @NonNull
  public final LinearLayout cloudServiceTip;

  @NonNull
  public final ImageView cloudTipClose;

  @NonNull
  public final WormDotsIndicator dotsIndicator;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final ViewPager2 vpPhotoCloud;

  private ActivityCloudBigPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cloudServiceContent, @NonNull LinearLayout cloudServiceTip,
      @NonNull ImageView cloudTipClose, @NonNull WormDotsIndicator dotsIndicator,
      @NonNull CommonToolBar toolbar, @NonNull ViewPager2 vpPhotoCloud) {
    this.rootView = rootView;
    this.cloudServiceContent = cloudServiceContent;
    this.cloudServiceTip = cloudServiceTip;
    this.cloudTipClose = cloudTipClose;
    this.dotsIndicator = dotsIndicator;
    this.toolbar = toolbar;
    this.vpPhotoCloud = vpPhotoCloud;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudBigPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudBigPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, even when attachToParent is true. A
    // non-null parent only supplies the layout params for root, and the addView below does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_big_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudBigPicBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cloud_service_content;
      TextView cloudServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceContent == null) {
        break missingId;
      }

      id = R.id.cloud_service_tip;
      LinearLayout cloudServiceTip = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceTip == null) {
        break missingId;
      }

      id = R.id.cloud_tip_close;
      ImageView cloudTipClose = ViewBindings.findChildViewById(rootView, id);
      if (cloudTipClose == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      WormDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vp_photo_cloud;
      ViewPager2 vpPhotoCloud = ViewBindings.findChildViewById(rootView, id);
      if (vpPhotoCloud == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a tree whose root is not a
      // ConstraintLayout.
      return new ActivityCloudBigPicBinding((ConstraintLayout) rootView, cloudServiceContent,
          cloudServiceTip, cloudTipClose, dotsIndicator, toolbar, vpPhotoCloud);
    }
    // Example: if the first five lookups succeed and vp_photo_cloud is absent, id still holds
    // R.id.vp_photo_cloud, and the message ends with its full resource name in
    // package:id/vp_photo_cloud form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
