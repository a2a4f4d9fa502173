/*
 * Wraps the item_face_manage layout as final typed fields. Its SwipeMenuView root holds six
 * children looked up by id: four TextViews, a ConstraintLayout and an ImageView. inflate creates
 * the tree from the resource and calls bind. bind resolves the six children in a fixed order,
 * reuses the root as the swipe field, and throws on the first missing id.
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

public final class ItemFaceManageBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView faceAssociated;

  @NonNull
  public final TextView faceName;

  @NonNull
  public final ConstraintLayout facePeopleRoot;

  @NonNull
  public final TextView facePhone;

  @NonNull
  public final ImageView facePortrait;

  /**
   * Refers to the same SwipeMenuView as rootView; bind assigns it from the root rather than
   * looking it up.
   */
  @NonNull
  public final SwipeMenuView swipe;

  private ItemFaceManageBinding(@NonNull SwipeMenuView rootView, @NonNull TextView delete,
      @NonNull TextView faceAssociated, @NonNull TextView faceName,
      @NonNull ConstraintLayout facePeopleRoot, @NonNull TextView facePhone,
      @NonNull ImageView facePortrait, @NonNull SwipeMenuView swipe) {
    this.rootView = rootView;
    this.delete = delete;
    this.faceAssociated = faceAssociated;
    this.faceName = faceName;
    this.facePeopleRoot = facePeopleRoot;
    this.facePhone = facePhone;
    this.facePortrait = facePortrait;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the explicit addView below decides attachment; the parent, if
    // any, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_face_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceManageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookup order is delete, face_associated, face_name, face_people_root, face_phone,
    // face_portrait. If face_name and face_phone are both absent, id stops at face_name and that
    // name is reported.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.face_associated;
      TextView faceAssociated = ViewBindings.findChildViewById(rootView, id);
      if (faceAssociated == null) {
        break missingId;
      }

      id = R.id.face_name;
      TextView faceName = ViewBindings.findChildViewById(rootView, id);
      if (faceName == null) {
        break missingId;
      }

      id = R.id.face_people_root;
      ConstraintLayout facePeopleRoot = ViewBindings.findChildViewById(rootView, id);
      if (facePeopleRoot == null) {
        break missingId;
      }

      id = R.id.face_phone;
      TextView facePhone = ViewBindings.findChildViewById(rootView, id);
      if (facePhone == null) {
        break missingId;
      }

      id = R.id.face_portrait;
      ImageView facePortrait = ViewBindings.findChildViewById(rootView, id);
      if (facePortrait == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it never leads to the missing-view exception.
      SwipeMenuView swipe = (SwipeMenuView) rootView;

      return new ItemFaceManageBinding((SwipeMenuView) rootView, delete, faceAssociated, faceName,
          facePeopleRoot, facePhone, facePortrait, swipe);
    }
    // getResourceName turns the int id into its full resource name for the message. The exception
    // thrown is a NullPointerException, although the cause is an absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
