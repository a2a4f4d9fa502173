/*
 * Binds the item_door_user layout, whose root is a SwipeMenuView, to a holder of six child views
 * found by id plus the root. inflate creates the tree and delegates to bind, which resolves the
 * six children in order and fails on the first absent one. The swipe field is not looked up: it is
 * the root itself, so swipe and getRoot return the same object.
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
import com.xc.august.smart.widge.SwipeMenuView;

public final class ItemDoorUserBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView doorUserRight;

  @NonNull
  public final ConstraintLayout itemDoorUser;

  @NonNull
  public final TextView itemDoorUserBottomText;

  @NonNull
  public final TextView itemDoorUserTopText;

  @NonNull
  public final ImageView itemDoorUserTypeImg;

  /**
   * Same object as rootView, exposed under its own name next to the children.
   */
  @NonNull
  public final SwipeMenuView swipe;

  private ItemDoorUserBinding(@NonNull SwipeMenuView rootView, @NonNull TextView delete,
      @NonNull ImageView doorUserRight, @NonNull ConstraintLayout itemDoorUser,
      @NonNull TextView itemDoorUserBottomText, @NonNull TextView itemDoorUserTopText,
      @NonNull ImageView itemDoorUserTypeImg, @NonNull SwipeMenuView swipe) {
    this.rootView = rootView;
    this.delete = delete;
    this.doorUserRight = doorUserRight;
    this.itemDoorUser = itemDoorUser;
    this.itemDoorUserBottomText = itemDoorUserBottomText;
    this.itemDoorUserTopText = itemDoorUserTopText;
    this.itemDoorUserTypeImg = itemDoorUserTypeImg;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoorUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoorUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachToParent alone decides whether addView runs. The parent
    // still supplies layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_door_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoorUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.door_user_right;
      ImageView doorUserRight = ViewBindings.findChildViewById(rootView, id);
      if (doorUserRight == null) {
        break missingId;
      }

      // itemDoorUser is a ConstraintLayout found among the root's descendants, separate from the
      // SwipeMenuView root.
      id = R.id.item_door_user;
      ConstraintLayout itemDoorUser = ViewBindings.findChildViewById(rootView, id);
      if (itemDoorUser == null) {
        break missingId;
      }

      id = R.id.item_door_user_bottom_text;
      TextView itemDoorUserBottomText = ViewBindings.findChildViewById(rootView, id);
      if (itemDoorUserBottomText == null) {
        break missingId;
      }

      id = R.id.item_door_user_top_text;
      TextView itemDoorUserTopText = ViewBindings.findChildViewById(rootView, id);
      if (itemDoorUserTopText == null) {
        break missingId;
      }

      id = R.id.item_door_user_type_img;
      ImageView itemDoorUserTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (itemDoorUserTypeImg == null) {
        break missingId;
      }

      // No lookup is made for swipe, so this step cannot lead to the missing-view path; it fails
      // only with ClassCastException if the root is not a SwipeMenuView.
      SwipeMenuView swipe = (SwipeMenuView) rootView;

      return new ItemDoorUserBinding((SwipeMenuView) rootView, delete, doorUserRight, itemDoorUser,
          itemDoorUserBottomText, itemDoorUserTopText, itemDoorUserTypeImg, swipe);
    }
    // Reached only through a break, so id is the first id whose lookup returned null. For example,
    // a layout lacking item_door_user_top_text is reported under that name even if
    // item_door_user_type_img is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
