/*
 * Holds the door-opening dialog's views, found once by id: a text view, a PatternLockView, a close
 * image and the root ConstraintLayout. Both inflate overloads build the layout and pass its root
 * to bind. bind looks up each required child and then calls the private constructor, so every
 * field is final and non-null once a binding exists.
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
import com.xc.august.smart.widge.PatternLockView;

/**
 * A view binding for the dialog_open_door.xml layout file. Provides direct references
 * to all views in the layout with an ID.
 */
public final class DialogOpenDoorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forgetPatternLock;

  @NonNull
  public final PatternLockView openDoor;

  @NonNull
  public final ImageView openDoorClose;

  /**
   * This is the same object as the root view, because bind casts the root to ConstraintLayout and
   * passes it both as rootView and as this field.
   */
  @NonNull
  public final ConstraintLayout openDoorOut;

  private DialogOpenDoorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forgetPatternLock,
      @NonNull PatternLockView openDoor,
      @NonNull ImageView openDoorClose,
      @NonNull ConstraintLayout openDoorOut) {
    this.rootView = rootView;
    this.forgetPatternLock = forgetPatternLock;
    this.openDoor = openDoor;
    this.openDoorClose = openDoorClose;
    this.openDoorOut = openDoorOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenDoorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have nothing to resolve against, and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for its layout params and always gets false; the check below
    // does any attaching, so attachToParent alone decides it.
    View root = inflater.inflate(R.layout.dialog_open_door, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenDoorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view, checked in the order forget_pattern_lock, open_door, open_door_close; the code after
    // the block turns that id into the exception text.
    missingId: {
      id = R.id.forget_pattern_lock;
      TextView forgetPatternLock = ViewBindings.findChildViewById(rootView, id);
      if (forgetPatternLock == null) {
        break missingId;
      }

      id = R.id.open_door;
      PatternLockView openDoor = ViewBindings.findChildViewById(rootView, id);
      if (openDoor == null) {
        break missingId;
      }

      id = R.id.open_door_close;
      ImageView openDoorClose = ViewBindings.findChildViewById(rootView, id);
      if (openDoorClose == null) {
        break missingId;
      }

      ConstraintLayout openDoorOut = (ConstraintLayout) rootView;

      return new DialogOpenDoorBinding((ConstraintLayout) rootView,
          forgetPatternLock,
          openDoor,
          openDoorClose,
          openDoorOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
