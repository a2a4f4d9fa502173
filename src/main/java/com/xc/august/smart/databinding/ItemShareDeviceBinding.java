/*
 * Binds the item_share_device layout, a LinearLayout with a device image and a device name, to
 * typed fields. inflate builds the view tree and passes its root to bind, which returns a binding
 * only when both children are found by id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemShareDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tvShareDeviceImg;

  @NonNull
  public final TextView tvShareDeviceName;

  /**
   * Private so that instances come only from bind, which has already checked each child argument
   * for null.
   */
  private ItemShareDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tvShareDeviceImg, @NonNull TextView tvShareDeviceName) {
    this.rootView = rootView;
    this.tvShareDeviceImg = tvShareDeviceImg;
    this.tvShareDeviceName = tvShareDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the explicit addView below is the sole place the
    // root is attached.
    View root = inflater.inflate(R.layout.item_share_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Image first, then name: the first lookup that returns null ends the block and leaves its id
    // for the message below.
    missingId: {
      id = R.id.tv_share_device_img;
      ImageView tvShareDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDeviceImg == null) {
        break missingId;
      }

      id = R.id.tv_share_device_name;
      TextView tvShareDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDeviceName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException instead
      // of the missing-view exception.
      return new ItemShareDeviceBinding((LinearLayout) rootView, tvShareDeviceImg, tvShareDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
