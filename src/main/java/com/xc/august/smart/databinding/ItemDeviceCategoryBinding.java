/*
 * Binds the item_device_category layout, which is a FrameLayout with one TextView, to typed
 * fields. inflate creates the layout and calls bind. bind finds the device_categoty_name text
 * view, checks that it exists, and then wraps the root and that view in a new instance.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemDeviceCategoryBinding implements ViewBinding {
  /**
   * The FrameLayout at the top of the layout. getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deviceCategotyName;

  private ItemDeviceCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView deviceCategotyName) {
    this.rootView = rootView;
    this.deviceCategotyName = deviceCategotyName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params. The false flag keeps the inflated view as the
    // return value, and addView below does the attaching when it is asked for.
    View root = inflater.inflate(R.layout.item_device_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so the exception path can only ever report device_categoty_name.
    missingId: {
      id = R.id.device_categoty_name;
      TextView deviceCategotyName = ViewBindings.findChildViewById(rootView, id);
      if (deviceCategotyName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemDeviceCategoryBinding((FrameLayout) rootView, deviceCategotyName);
    }
    // The missing id is turned into its resource name to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
