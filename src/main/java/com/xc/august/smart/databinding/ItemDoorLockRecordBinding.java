/*
 * Turns the item_door_lock_record layout into a holder of five named child views under a CardView
 * root. The inflate overloads build the tree from the resource and pass it to bind. bind looks up
 * the divider, image and three text views in a fixed order, and constructs the holder only once
 * every lookup has succeeded. The fields are final, so a holder keeps referring to the tree it was
 * bound to.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemDoorLockRecordBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View doorLockRecordDivider;

  @NonNull
  public final ImageView doorLockRecordImg;

  @NonNull
  public final TextView doorLockRecordName;

  @NonNull
  public final TextView doorLockRecordTime;

  @NonNull
  public final TextView doorLockRecordType;

  private ItemDoorLockRecordBinding(@NonNull CardView rootView,
      @NonNull View doorLockRecordDivider, @NonNull ImageView doorLockRecordImg,
      @NonNull TextView doorLockRecordName, @NonNull TextView doorLockRecordTime,
      @NonNull TextView doorLockRecordType) {
    this.rootView = rootView;
    this.doorLockRecordDivider = doorLockRecordDivider;
    this.doorLockRecordImg = doorLockRecordImg;
    this.doorLockRecordName = doorLockRecordName;
    this.doorLockRecordTime = doorLockRecordTime;
    this.doorLockRecordType = doorLockRecordType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoorLockRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoorLockRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. The later addView runs only when attachToParent is true, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_door_lock_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoorLockRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null the break leaves id
    // holding exactly that view's id. If door_lock_record_img is missing, the message names
    // door_lock_record_img and the name, time and type lookups are never tried.
    missingId: {
      id = R.id.door_lock_record_divider;
      View doorLockRecordDivider = ViewBindings.findChildViewById(rootView, id);
      if (doorLockRecordDivider == null) {
        break missingId;
      }

      id = R.id.door_lock_record_img;
      ImageView doorLockRecordImg = ViewBindings.findChildViewById(rootView, id);
      if (doorLockRecordImg == null) {
        break missingId;
      }

      id = R.id.door_lock_record_name;
      TextView doorLockRecordName = ViewBindings.findChildViewById(rootView, id);
      if (doorLockRecordName == null) {
        break missingId;
      }

      id = R.id.door_lock_record_time;
      TextView doorLockRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (doorLockRecordTime == null) {
        break missingId;
      }

      id = R.id.door_lock_record_type;
      TextView doorLockRecordType = ViewBindings.findChildViewById(rootView, id);
      if (doorLockRecordType == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemDoorLockRecordBinding((CardView) rootView, doorLockRecordDivider,
          doorLockRecordImg, doorLockRecordName, doorLockRecordTime, doorLockRecordType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
