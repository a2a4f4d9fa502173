/*
 * Binds the activity_face_ai layout by collecting its LinearLayout root, two LinearLayout
 * descendants and a CommonToolBar into final fields. The inflate overloads produce the view tree
 * and pass its root to bind. bind checks each child in turn and either builds the binding or
 * throws a NullPointerException naming the absent id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityFaceAiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout faceManage;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final LinearLayout trafficRules;

  /**
   * Takes views that bind has already checked for null; it does no checks of its own.
   */
  private ActivityFaceAiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout faceManage,
      @NonNull CommonToolBar toolbar, @NonNull LinearLayout trafficRules) {
    this.rootView = rootView;
    this.faceManage = faceManage;
    this.toolbar = toolbar;
    this.trafficRules = trafficRules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the parent only shapes the root's layout params, and a true
   * attachToParent with a null parent would fail at addView.
   */
  @NonNull
  public static ActivityFaceAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceAiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Example: if face_manage is found but toolbar is not, id holds the toolbar id at the break,
    // and traffic_rules is never looked up.
    missingId: {
      id = R.id.face_manage;
      LinearLayout faceManage = ViewBindings.findChildViewById(rootView, id);
      if (faceManage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.traffic_rules;
      LinearLayout trafficRules = ViewBindings.findChildViewById(rootView, id);
      if (trafficRules == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all three lookups succeed.
      return new ActivityFaceAiBinding((LinearLayout) rootView, faceManage, toolbar, trafficRules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
