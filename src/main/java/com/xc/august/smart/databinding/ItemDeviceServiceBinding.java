/*
 * Binds the item_device_service layout, a ConstraintLayout with one ImageView and four text views,
 * to typed fields. inflate creates the layout and passes its root to bind. bind resolves
 * device_service_day, device_service_expired, device_service_image, device_service_name and
 * device_service_time in that order. It builds the binding only after all five are found.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemDeviceServiceBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the layout. getRoot returns this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceServiceDay;

  @NonNull
  public final TextView deviceServiceExpired;

  @NonNull
  public final ImageView deviceServiceImage;

  @NonNull
  public final TextView deviceServiceName;

  @NonNull
  public final TextView deviceServiceTime;

  private ItemDeviceServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceServiceDay, @NonNull TextView deviceServiceExpired,
      @NonNull ImageView deviceServiceImage, @NonNull TextView deviceServiceName,
      @NonNull TextView deviceServiceTime) {
    this.rootView = rootView;
    this.deviceServiceDay = deviceServiceDay;
    this.deviceServiceExpired = deviceServiceExpired;
    this.deviceServiceImage = deviceServiceImage;
    this.deviceServiceName = deviceServiceName;
    this.deviceServiceTime = deviceServiceTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // This gives the same result as inflate(inflater, null, false), so the root is detached and
    // has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with false as the attach flag makes the inflater return the layout
    // root, with layout params taken from parent. Attaching happens only in the next step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned before each lookup, a break leaves it at the first absent view. For
    // example, if the day, expired and image views are found but device_service_name is not, the
    // message names device_service_name and device_service_time is never searched.
    missingId: {
      id = R.id.device_service_day;
      TextView deviceServiceDay = ViewBindings.findChildViewById(rootView, id);
      if (deviceServiceDay == null) {
        break missingId;
      }

      id = R.id.device_service_expired;
      TextView deviceServiceExpired = ViewBindings.findChildViewById(rootView, id);
      if (deviceServiceExpired == null) {
        break missingId;
      }

      id = R.id.device_service_image;
      ImageView deviceServiceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceServiceImage == null) {
        break missingId;
      }

      id = R.id.device_service_name;
      TextView deviceServiceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceServiceName == null) {
        break missingId;
      }

      id = R.id.device_service_time;
      TextView deviceServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (deviceServiceTime == null) {
        break missingId;
      }

      // This is reached only after all five lookups succeed. The root must be a ConstraintLayout,
      // or this cast throws.
      return new ItemDeviceServiceBinding((ConstraintLayout) rootView, deviceServiceDay,
          deviceServiceExpired, deviceServiceImage, deviceServiceName, deviceServiceTime);
    }
    // getResourceName gives the id's resource name, which is added to the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
