/*
 * Binds the item_share_acl layout, whose root is a LinearLayout, to typed fields for a checkbox,
 * an image and a title. bind finds those three children by id, and the fourth field,
 * clickVideoControl, is taken from the root itself. The inflate overloads inflate the layout,
 * attach it to the parent only on request, then go through the same bind.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemShareAclBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox aclCheck;

  @NonNull
  public final ImageView aclImg;

  @NonNull
  public final TextView aclTitle;

  /**
   * Same object as rootView, so a listener set here applies to the whole root view rather than to
   * a child.
   */
  @NonNull
  public final LinearLayout clickVideoControl;

  private ItemShareAclBinding(@NonNull LinearLayout rootView, @NonNull CheckBox aclCheck,
      @NonNull ImageView aclImg, @NonNull TextView aclTitle,
      @NonNull LinearLayout clickVideoControl) {
    this.rootView = rootView;
    this.aclCheck = aclCheck;
    this.aclImg = aclImg;
    this.aclTitle = aclTitle;
    this.clickVideoControl = clickVideoControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareAclBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareAclBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_acl, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareAclBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.acl_check;
      CheckBox aclCheck = ViewBindings.findChildViewById(rootView, id);
      if (aclCheck == null) {
        break missingId;
      }

      id = R.id.acl_img;
      ImageView aclImg = ViewBindings.findChildViewById(rootView, id);
      if (aclImg == null) {
        break missingId;
      }

      id = R.id.acl_title;
      TextView aclTitle = ViewBindings.findChildViewById(rootView, id);
      if (aclTitle == null) {
        break missingId;
      }

      // No lookup or null check: the root is reused, and a root that is not a LinearLayout throws
      // ClassCastException here rather than being reported by id.
      LinearLayout clickVideoControl = (LinearLayout) rootView;

      return new ItemShareAclBinding((LinearLayout) rootView, aclCheck, aclImg, aclTitle,
          clickVideoControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
