/*
 * Binds the activity_associated_device layout: inflate builds the tree from that resource, bind
 * resolves its six required children by id, and the private constructor stores them in public
 * final fields beside the LinearLayout root returned by getRoot. The lookups form a chain inside
 * one labelled block. The first null leaves the block and ends in an exception, so a binding is
 * either complete or not created.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityAssociatedDeviceBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout clickFaceAddDevice;

  public final LinearLayout clickFaceAddRule;

  public final TextView faceAddDevice;

  public final TextView faceAddRule;

  public final TextView submit;

  public final CommonToolBar toolbar;

  private ActivityAssociatedDeviceBinding(LinearLayout rootView, LinearLayout clickFaceAddDevice,
      LinearLayout clickFaceAddRule, TextView faceAddDevice, TextView faceAddRule, TextView submit,
      CommonToolBar toolbar) {
    this.rootView = rootView;
    this.clickFaceAddDevice = clickFaceAddDevice;
    this.clickFaceAddRule = clickFaceAddRule;
    this.faceAddDevice = faceAddDevice;
    this.faceAddRule = faceAddRule;
    this.submit = submit;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAssociatedDeviceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAssociatedDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends LayoutParams here; the root is added by hand below, so bind receives
    // the inflated view and not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_associated_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAssociatedDeviceBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run top to bottom, so if both click_face views were absent the exception would
      // name click_face_add_device, the first one tried.
      id = R.id.click_face_add_device;
      LinearLayout clickFaceAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (clickFaceAddDevice == null) {
        break missingId;
      }

      id = R.id.click_face_add_rule;
      LinearLayout clickFaceAddRule = ViewBindings.findChildViewById(rootView, id);
      if (clickFaceAddRule == null) {
        break missingId;
      }

      id = R.id.face_add_device;
      TextView faceAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (faceAddDevice == null) {
        break missingId;
      }

      id = R.id.face_add_rule;
      TextView faceAddRule = ViewBindings.findChildViewById(rootView, id);
      if (faceAddRule == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAssociatedDeviceBinding((LinearLayout) rootView, clickFaceAddDevice,
          clickFaceAddRule, faceAddDevice, faceAddRule, submit, toolbar);
    }
    // Resolves the failed id to its full package:type/entry name, so a missing submit view is
    // reported with a message ending in id/submit.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a null return is how a layout mismatch reaches the caller
    // of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
