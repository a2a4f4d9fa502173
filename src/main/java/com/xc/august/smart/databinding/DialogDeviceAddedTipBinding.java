/*
 * Binds dialog_device_added_tip, a CardView root with three TextViews: deviceId, tipContent and
 * tipSure. The inflate overloads create the views and delegate to bind, which looks the three up
 * in order. bind throws naming the first one not found; otherwise it wraps them with the root in
 * an instance whose fields never change.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogDeviceAddedTipBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tipSure;

  /**
   * All three children share the TextView type, so the compiler cannot catch arguments passed in
   * the wrong order; bind supplies them as deviceId, tipContent, tipSure.
   */
  private DialogDeviceAddedTipBinding(@NonNull CardView rootView, @NonNull TextView deviceId,
      @NonNull TextView tipContent, @NonNull TextView tipSure) {
    this.rootView = rootView;
    this.deviceId = deviceId;
    this.tipContent = tipContent;
    this.tipSure = tipSure;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceAddedTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceAddedTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as the inflated CardView; attaching is left to the
    // check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_device_added_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceAddedTipBinding bind(@NonNull View rootView) {
    // On the first missing child view, falls through to report its resource name.
    int id;
    // Each failed lookup breaks out with id still naming it, so the code after the block reports
    // exactly one id.
    missingId: {
      id = R.id.device_id;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.tip_content;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tip_sure;
      TextView tipSure = ViewBindings.findChildViewById(rootView, id);
      if (tipSure == null) {
        break missingId;
      }

      return new DialogDeviceAddedTipBinding((CardView) rootView, deviceId, tipContent, tipSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
