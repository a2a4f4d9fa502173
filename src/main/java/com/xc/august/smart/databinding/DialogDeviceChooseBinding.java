/*
 * Binds dialog_device_choose, whose LinearLayout root contains a cancel TextView and an
 * rvChooseDevice RecyclerView. Inflating goes through inflate, which hands the root to bind. bind
 * finds both children or throws, so instances exist only with both fields set.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogDeviceChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Only the view reference is held; this class sets no adapter or layout manager on the
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView rvChooseDevice;

  private DialogDeviceChooseBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull RecyclerView rvChooseDevice) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.rvChooseDevice = rvChooseDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), giving a root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_device_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceChooseBinding bind(@NonNull View rootView) {
    // On the first missing child view, falls through to report its resource name.
    int id;
    // cancel is checked before rv_choose_device, so if both are absent the message names cancel.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.rv_choose_device;
      RecyclerView rvChooseDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseDevice == null) {
        break missingId;
      }

      return new DialogDeviceChooseBinding((LinearLayout) rootView, cancel, rvChooseDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
