/*
 * Binds the dialog_scene_mode layout, whose ConstraintLayout root holds two text views. inflate,
 * with or without a parent, builds the tree and passes it to bind, and bind can also wrap a tree
 * built elsewhere. A holder is returned only once both text views have been found by id; otherwise
 * a NullPointerException names the absent one.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogSceneModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sceneModeSure;

  @NonNull
  public final TextView sceneModeTitle;

  private DialogSceneModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sceneModeSure, @NonNull TextView sceneModeTitle) {
    this.rootView = rootView;
    this.sceneModeSure = sceneModeSure;
    this.sceneModeTitle = sceneModeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the parent produce layout params for the root, and
    // addView below then uses those params.
    View root = inflater.inflate(R.layout.dialog_scene_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneModeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = R.id.scene_mode_sure;
      // The lookup searches the descendants of rootView; a view with this id but another type
      // fails with a ClassCastException at this assignment.
      TextView sceneModeSure = ViewBindings.findChildViewById(rootView, id);
      if (sceneModeSure == null) {
        break missingId;
      }

      id = R.id.scene_mode_title;
      TextView sceneModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sceneModeTitle == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root for this cast to pass.
      return new DialogSceneModeBinding((ConstraintLayout) rootView, sceneModeSure,
          sceneModeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
