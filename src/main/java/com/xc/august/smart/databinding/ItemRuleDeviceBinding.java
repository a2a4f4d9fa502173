/*
 * Holds typed references to the views of the item_rule_device layout, whose root is a
 * SwipeMenuView. Both inflate overloads end in bind, and callers may also call bind directly. bind
 * finds each of the four required children by id and builds the instance only when all of them are
 * present; otherwise it throws, so a returned binding never carries a null child view.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.SwipeMenuView;

public final class ItemRuleDeviceBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView deviceServiceImage;

  @NonNull
  public final TextView ruleName;

  /**
   * Same object as the root, not a child: bind fills it by casting the root view.
   */
  @NonNull
  public final SwipeMenuView swipe;

  private ItemRuleDeviceBinding(@NonNull SwipeMenuView rootView, @NonNull TextView delete,
      @NonNull TextView deviceName, @NonNull ImageView deviceServiceImage,
      @NonNull TextView ruleName, @NonNull SwipeMenuView swipe) {
    this.rootView = rootView;
    this.delete = delete;
    this.deviceName = deviceName;
    this.deviceServiceImage = deviceServiceImage;
    this.ruleName = ruleName;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRuleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRuleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lets the inflater derive layout params from it; attaching
    // happens below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_rule_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRuleDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Success returns from inside this block, so the lines after it run only after a break, with
    // id still set to the id whose lookup failed.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_service_image;
      ImageView deviceServiceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceServiceImage == null) {
        break missingId;
      }

      id = R.id.rule_name;
      TextView ruleName = ViewBindings.findChildViewById(rootView, id);
      if (ruleName == null) {
        break missingId;
      }

      SwipeMenuView swipe = (SwipeMenuView) rootView;

      return new ItemRuleDeviceBinding((SwipeMenuView) rootView, delete, deviceName,
          deviceServiceImage, ruleName, swipe);
    }
    // If device_name is missing, for example, id holds R.id.device_name and the message carries
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
