/*
 * Binds the item_device_type layout, a LinearLayout with an ImageView and two text views, to typed
 * fields. inflate creates the layout and passes the root to bind. bind looks up device_type_img,
 * device_type_name and device_type_wifi in that order. It throws a NullPointerException naming the
 * first one missing, and otherwise wraps all four views in a new instance.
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

public final class ItemDeviceTypeBinding implements ViewBinding {
  /**
   * The root LinearLayout, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deviceTypeImg;

  @NonNull
  public final TextView deviceTypeName;

  @NonNull
  public final TextView deviceTypeWifi;

  private ItemDeviceTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView deviceTypeImg,
      @NonNull TextView deviceTypeName, @NonNull TextView deviceTypeWifi) {
    this.rootView = rootView;
    this.deviceTypeImg = deviceTypeImg;
    this.deviceTypeName = deviceTypeName;
    this.deviceTypeWifi = deviceTypeWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root and not parent. Layout
    // params still come from parent, and addView attaches the root only when requested.
    View root = inflater.inflate(R.layout.item_device_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so when device_type_img is found but device_type_name is not,
    // the exception names device_type_name and device_type_wifi is not searched.
    missingId: {
      id = R.id.device_type_img;
      ImageView deviceTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeImg == null) {
        break missingId;
      }

      id = R.id.device_type_name;
      TextView deviceTypeName = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeName == null) {
        break missingId;
      }

      id = R.id.device_type_wifi;
      TextView deviceTypeWifi = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeWifi == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemDeviceTypeBinding((LinearLayout) rootView, deviceTypeImg, deviceTypeName,
          deviceTypeWifi);
    }
    // The missing numeric id is converted into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
