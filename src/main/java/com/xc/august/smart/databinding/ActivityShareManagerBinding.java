/*
 * Binds the activity_share_manager layout: a LinearLayout root holding a FrameLayout, two
 * TextViews and a ViewPager2. Both inflate overloads create the tree and hand its root to bind.
 * bind finds back, tv_share_agree, tv_share_device and vp_share in order and builds the immutable
 * binding from them. The first id it cannot find is reported in a NullPointerException, and no
 * binding is created.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.xc.august.smart.R;

public final class ActivityShareManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final TextView tvShareAgree;

  @NonNull
  public final TextView tvShareDevice;

  @NonNull
  public final ViewPager2 vpShare;

  private ActivityShareManagerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout back,
      @NonNull TextView tvShareAgree, @NonNull TextView tvShareDevice,
      @NonNull ViewPager2 vpShare) {
    this.rootView = rootView;
    this.back = back;
    this.tvShareAgree = tvShareAgree;
    this.tvShareDevice = tvShareDevice;
    this.vpShare = vpShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while false keeps the root detached; if attachToParent is
    // true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.activity_share_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: back and tv_share_agree resolve but tv_share_device does not, so id holds
    // R.id.tv_share_device at the break and vp_share is never searched for.
    missingId: {
      id = R.id.back;
      FrameLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tv_share_agree;
      TextView tvShareAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAgree == null) {
        break missingId;
      }

      id = R.id.tv_share_device;
      TextView tvShareDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDevice == null) {
        break missingId;
      }

      id = R.id.vp_share;
      ViewPager2 vpShare = ViewBindings.findChildViewById(rootView, id);
      if (vpShare == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the cast fails with a ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityShareManagerBinding((LinearLayout) rootView, back, tvShareAgree,
          tvShareDevice, vpShare);
    }
    // The numeric id is turned into its full resource name, and the failure is thrown as a
    // NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
