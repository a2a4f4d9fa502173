/*
 * Binds the pop_drop_menu layout, keeping its root LinearLayout, a view with id bottom, and the
 * RecyclerView rv_drop_menu. inflate builds the tree, can add it to a parent, and passes the root
 * to bind. bind looks up the two children in order and stores them in final fields. If either is
 * absent, it throws with that view's resource name.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

/**
 * 类名:PopDropMenuBinding
 *
 */
public final class PopDropMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any view class with id bottom in the layout satisfies the lookup.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final RecyclerView rvDropMenu;

  private PopDropMenuBinding(@NonNull LinearLayout rootView, @NonNull View bottom,
      @NonNull RecyclerView rvDropMenu) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.rvDropMenu = rvDropMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDropMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDropMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that this call returns the layout's own root. When
    // attachToParent is true, addView then adds it to the given parent.
    View root = inflater.inflate(R.layout.pop_drop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDropMenuBinding bind(@NonNull View rootView) {
    int id;
    // bottom is looked up before rv_drop_menu. id tracks the current lookup, so a missing bottom
    // is the one reported even if rv_drop_menu is also absent.
    missingId: {
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.rv_drop_menu;
      RecyclerView rvDropMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvDropMenu == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new PopDropMenuBinding((LinearLayout) rootView, bottom, rvDropMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
