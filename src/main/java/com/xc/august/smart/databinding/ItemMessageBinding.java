/*
 * Binds the six child views of the item_message layout, whose root is a ConstraintLayout, to final
 * fields. Both inflate methods inflate without attaching, optionally add the root to the parent,
 * and hand it to bind. bind looks up each child in a fixed order and throws with the resource name
 * of the first one it cannot find, so a returned instance has all six fields set.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView messageArrow;

  @NonNull
  public final ImageView messageImg;

  /**
   * Typed as a plain View, so any view class carrying message_point is accepted.
   */
  @NonNull
  public final View messagePoint;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView messageType;

  /**
   * Reached only from bind, after all six lookups returned non-null views.
   */
  private ItemMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView messageArrow,
      @NonNull ImageView messageImg, @NonNull View messagePoint, @NonNull TextView messageText,
      @NonNull TextView messageTime, @NonNull TextView messageType) {
    this.rootView = rootView;
    this.messageArrow = messageArrow;
    this.messageImg = messageImg;
    this.messagePoint = messagePoint;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.messageType = messageType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only. The view is attached by addView afterwards, and only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error below.
    int id;
    // Lookups run arrow, img, point, text, time, then type. If message_time and message_type are
    // both missing, the check on message_time breaks first, so only that name appears in the
    // error.
    missingId: {
      id = R.id.message_arrow;
      ImageView messageArrow = ViewBindings.findChildViewById(rootView, id);
      if (messageArrow == null) {
        break missingId;
      }

      id = R.id.message_img;
      ImageView messageImg = ViewBindings.findChildViewById(rootView, id);
      if (messageImg == null) {
        break missingId;
      }

      id = R.id.message_point;
      View messagePoint = ViewBindings.findChildViewById(rootView, id);
      if (messagePoint == null) {
        break missingId;
      }

      id = R.id.message_text;
      // A view with this id that is not a TextView fails the assignment with ClassCastException,
      // not with the missing-view error.
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.message_time;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.message_type;
      TextView messageType = ViewBindings.findChildViewById(rootView, id);
      if (messageType == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException here.
      return new ItemMessageBinding((ConstraintLayout) rootView, messageArrow, messageImg,
          messagePoint, messageText, messageTime, messageType);
    }
    // id still holds the id of the lookup that broke out, which is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
