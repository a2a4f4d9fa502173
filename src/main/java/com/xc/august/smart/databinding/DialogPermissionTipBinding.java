/*
 * Binds the permission tip dialog: three text views (cancel, tip, to_set) under a LinearLayout
 * root. Callers get a binding from inflate, which inflates the layout and runs bind, or from bind
 * on a root they already have. bind resolves every child before the constructor runs, so a
 * returned binding always has all three views.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

/**
 * A view binding for the dialog_permission_tip.xml layout file. Provides direct references
 * to all views in the layout with an ID.
 */
public final class DialogPermissionTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView toSet;

  private DialogPermissionTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel,
      @NonNull TextView tip,
      @NonNull TextView toSet) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.tip = tip;
    this.toSet = toSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionTipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, tip, to_set. The first absent one ends the block with id
    // still holding its value, and only that one is reported.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.to_set;
      TextView toSet = ViewBindings.findChildViewById(rootView, id);
      if (toSet == null) {
        break missingId;
      }

      // Passing rootView through the cast makes getRoot() return the same LinearLayout that was
      // searched.
      return new DialogPermissionTipBinding((LinearLayout) rootView,
          cancel,
          tip,
          toSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
