/*
 * Binds the item_permissions_granted layout, a LinearLayout root with two labels and an image, to
 * final fields. Both inflate methods end in bind, which finds denied, granted and permission in
 * that order. bind builds the instance only when all three exist; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class ItemPermissionsGrantedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * denied is a TextView while granted is an ImageView. bind enforces these classes through the
   * assignment of each lookup result, so a mismatch throws ClassCastException.
   */
  @NonNull
  public final TextView denied;

  @NonNull
  public final ImageView granted;

  @NonNull
  public final TextView permission;

  private ItemPermissionsGrantedBinding(@NonNull LinearLayout rootView, @NonNull TextView denied,
      @NonNull ImageView granted, @NonNull TextView permission) {
    this.rootView = rootView;
    this.denied = denied;
    this.granted = granted;
    this.permission = permission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionsGrantedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionsGrantedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens below when asked,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_permissions_granted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionsGrantedBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error below.
    int id;
    // Example: with denied present and granted missing, the second check breaks out, id holds the
    // granted id, and permission is never looked up.
    missingId: {
      id = R.id.denied;
      TextView denied = ViewBindings.findChildViewById(rootView, id);
      if (denied == null) {
        break missingId;
      }

      id = R.id.granted;
      ImageView granted = ViewBindings.findChildViewById(rootView, id);
      if (granted == null) {
        break missingId;
      }

      id = R.id.permission;
      TextView permission = ViewBindings.findChildViewById(rootView, id);
      if (permission == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemPermissionsGrantedBinding((LinearLayout) rootView, denied, granted,
          permission);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
