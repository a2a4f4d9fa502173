/*
 * Binds the activity_face_new layout, holding its LinearLayout root and twelve required
 * descendants in final fields: four LinearLayouts, a FrameLayout, five TextViews, an ImageView and
 * a CommonToolBar. Either inflate overload produces the view tree and hands its root to bind. bind
 * searches for the children one by one, in the order the fields are declared, and builds the
 * binding only when all twelve are found. The first absent child stops the process with a
 * NullPointerException naming its resource, so a returned binding never holds a null field.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

/**
 * An immutable holder: all fields are final and are set once, by the private constructor.
 */
public final class ActivityFaceNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clickFaceNewEmail;

  @NonNull
  public final LinearLayout clickFaceNewId;

  @NonNull
  public final LinearLayout clickFaceNewName;

  @NonNull
  public final LinearLayout clickFaceNewPhone;

  @NonNull
  public final FrameLayout clickFaceNewPortrait;

  @NonNull
  public final TextView faceNewEmail;

  @NonNull
  public final TextView faceNewId;

  @NonNull
  public final TextView faceNewName;

  @NonNull
  public final TextView faceNewPhone;

  @NonNull
  public final ImageView faceNewPortrait;

  @NonNull
  public final TextView sure;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Private, so bind is the only caller; bind has null-checked all thirteen arguments, including
   * the root, which is non-null by contract.
   */
  private ActivityFaceNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clickFaceNewEmail, @NonNull LinearLayout clickFaceNewId,
      @NonNull LinearLayout clickFaceNewName, @NonNull LinearLayout clickFaceNewPhone,
      @NonNull FrameLayout clickFaceNewPortrait, @NonNull TextView faceNewEmail,
      @NonNull TextView faceNewId, @NonNull TextView faceNewName, @NonNull TextView faceNewPhone,
      @NonNull ImageView faceNewPortrait, @NonNull TextView sure,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.clickFaceNewEmail = clickFaceNewEmail;
    this.clickFaceNewId = clickFaceNewId;
    this.clickFaceNewName = clickFaceNewName;
    this.clickFaceNewPhone = clickFaceNewPhone;
    this.clickFaceNewPortrait = clickFaceNewPortrait;
    this.faceNewEmail = faceNewEmail;
    this.faceNewId = faceNewId;
    this.faceNewName = faceNewName;
    this.faceNewPhone = faceNewPhone;
    this.faceNewPortrait = faceNewPortrait;
    this.sure = sure;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root is returned detached, with no
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityFaceNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach even when a parent is given, so the root takes layout
   * params from the parent while adding it stays under this method's control. A true
   * attachToParent with a null parent would throw at addView.
   */
  @NonNull
  public static ActivityFaceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The order of the searches decides which id is reported. For example, if both face_new_name
    // and sure are absent, the break happens at face_new_name, the third search, and sure is never
    // checked.
    missingId: {
      id = R.id.click_face_new_email;
      LinearLayout clickFaceNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (clickFaceNewEmail == null) {
        break missingId;
      }

      id = R.id.click_face_new_id;
      LinearLayout clickFaceNewId = ViewBindings.findChildViewById(rootView, id);
      if (clickFaceNewId == null) {
        break missingId;
      }

      id = R.id.click_face_new_name;
      LinearLayout clickFaceNewName = ViewBindings.findChildViewById(rootView, id);
      if (clickFaceNewName == null) {
        break missingId;
      }

      id = R.id.click_face_new_phone;
      LinearLayout clickFaceNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (clickFaceNewPhone == null) {
        break missingId;
      }

      id = R.id.click_face_new_portrait;
      FrameLayout clickFaceNewPortrait = ViewBindings.findChildViewById(rootView, id);
      if (clickFaceNewPortrait == null) {
        break missingId;
      }

      id = R.id.face_new_email;
      TextView faceNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (faceNewEmail == null) {
        break missingId;
      }

      id = R.id.face_new_id;
      TextView faceNewId = ViewBindings.findChildViewById(rootView, id);
      if (faceNewId == null) {
        break missingId;
      }

      id = R.id.face_new_name;
      TextView faceNewName = ViewBindings.findChildViewById(rootView, id);
      if (faceNewName == null) {
        break missingId;
      }

      id = R.id.face_new_phone;
      TextView faceNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (faceNewPhone == null) {
        break missingId;
      }

      id = R.id.face_new_portrait;
      ImageView faceNewPortrait = ViewBindings.findChildViewById(rootView, id);
      if (faceNewPortrait == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twelve searches succeed. A root that is not a LinearLayout then
      // fails here with ClassCastException instead of the missing-id message.
      return new ActivityFaceNewBinding((LinearLayout) rootView, clickFaceNewEmail, clickFaceNewId,
          clickFaceNewName, clickFaceNewPhone, clickFaceNewPortrait, faceNewEmail, faceNewId,
          faceNewName, faceNewPhone, faceNewPortrait, sure, toolbar);
    }
    // getResourceName maps the int id to its full resource name, so the exception message
    // identifies the missing view without a numeric lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
