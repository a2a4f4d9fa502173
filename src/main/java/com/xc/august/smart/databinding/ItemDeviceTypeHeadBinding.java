/*
 * Binds the item_device_type_head layout to typed references. inflate builds the view tree from
 * the layout resource and hands it to bind. bind looks up the single TextView child by id and
 * wraps it, together with the LinearLayout root, in a holder with final fields. Callers read
 * deviceTypeHead directly and use getRoot to place the tree.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemDeviceTypeHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceTypeHead;

  private ItemDeviceTypeHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceTypeHead) {
    this.rootView = rootView;
    this.deviceTypeHead = deviceTypeHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceTypeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceTypeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is left
    // to the explicit addView below, so attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_device_type_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceTypeHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.device_type_head;
      TextView deviceTypeHead = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeHead == null) {
        break missingId;
      }

      return new ItemDeviceTypeHeadBinding((LinearLayout) rootView, deviceTypeHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
