/*
 * Wraps the dialog_auto_scan_devices layout so callers reach its views as typed fields instead of
 * by id: a close ImageView, a devicesNum TextView and an rvDevices RecyclerView under a
 * LinearLayout root. Both inflate overloads end in bind, which resolves every child once and
 * builds the holder. After that the fields never change, and getRoot hands back the root to place
 * on screen.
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

public final class DialogAutoScanDevicesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose LinearLayout return type spares callers a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView devicesNum;

  @NonNull
  public final RecyclerView rvDevices;

  private DialogAutoScanDevicesBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView devicesNum, @NonNull RecyclerView rvDevices) {
    this.rootView = rootView;
    this.close = close;
    this.devicesNum = devicesNum;
    this.rvDevices = rvDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoScanDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoScanDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than
    // parent, which is the view bind expects; when attaching is asked for, it is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_auto_scan_devices, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoScanDevicesBinding bind(@NonNull View rootView) {
    // On the first missing child view, falls through to report its resource name.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.devices_num;
      TextView devicesNum = ViewBindings.findChildViewById(rootView, id);
      if (devicesNum == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's LinearLayout root; passing a child or another
      // layout fails here with ClassCastException.
      return new DialogAutoScanDevicesBinding((LinearLayout) rootView, close, devicesNum, rvDevices
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
