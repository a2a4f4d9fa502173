/*
 * Binds the door lock setup step screen: a LinearLayout root holding a status text, an image, four
 * step texts and the toolbar. inflate builds R.layout.activity_door_lock_next and forwards it to
 * bind. bind finds all seven children before constructing the binding, so every field is non-null,
 * and it throws naming the first child it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityDoorLockNextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectedToTheNormal;

  @NonNull
  public final ImageView doorLockImg;

  @NonNull
  public final TextView doorLockStepFour;

  @NonNull
  public final TextView doorLockStepOne;

  @NonNull
  public final TextView doorLockStepThree;

  @NonNull
  public final TextView doorLockStepTwo;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Private, so instances come only from bind after all seven children were found.
   */
  private ActivityDoorLockNextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectedToTheNormal, @NonNull ImageView doorLockImg,
      @NonNull TextView doorLockStepFour, @NonNull TextView doorLockStepOne,
      @NonNull TextView doorLockStepThree, @NonNull TextView doorLockStepTwo,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.connectedToTheNormal = connectedToTheNormal;
    this.doorLockImg = doorLockImg;
    this.doorLockStepFour = doorLockStepFour;
    this.doorLockStepOne = doorLockStepOne;
    this.doorLockStepThree = doorLockStepThree;
    this.doorLockStepTwo = doorLockStepTwo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root stays detached and gets no container layout params.
   */
  @NonNull
  public static ActivityDoorLockNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the parent only shapes layout params. With attachToParent true,
   * the root is added by addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityDoorLockNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_door_lock_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoorLockNextBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break from the labelled block leaves
    // it on the child that was missing.
    int id;
    missingId: {
      id = R.id.connected_to_the_normal;
      TextView connectedToTheNormal = ViewBindings.findChildViewById(rootView, id);
      if (connectedToTheNormal == null) {
        break missingId;
      }

      id = R.id.door_lock_img;
      ImageView doorLockImg = ViewBindings.findChildViewById(rootView, id);
      if (doorLockImg == null) {
        break missingId;
      }

      // The step texts are searched in the order four, one, three, two. If both step_one and
      // step_three are absent, step_one is reported because it is checked first.
      id = R.id.door_lock_step_four;
      TextView doorLockStepFour = ViewBindings.findChildViewById(rootView, id);
      if (doorLockStepFour == null) {
        break missingId;
      }

      id = R.id.door_lock_step_one;
      TextView doorLockStepOne = ViewBindings.findChildViewById(rootView, id);
      if (doorLockStepOne == null) {
        break missingId;
      }

      id = R.id.door_lock_step_three;
      TextView doorLockStepThree = ViewBindings.findChildViewById(rootView, id);
      if (doorLockStepThree == null) {
        break missingId;
      }

      id = R.id.door_lock_step_two;
      TextView doorLockStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (doorLockStepTwo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another class throws
      // ClassCastException here.
      return new ActivityDoorLockNextBinding((LinearLayout) rootView, connectedToTheNormal,
          doorLockImg, doorLockStepFour, doorLockStepOne, doorLockStepThree, doorLockStepTwo,
          toolbar);
    }
    // The id is converted to its resource name so the NullPointerException message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
