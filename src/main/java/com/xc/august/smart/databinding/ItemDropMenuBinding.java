/*
 * Holds an ImageView and a TextView from the item_drop_menu layout beneath a ConstraintLayout
 * root; inflate builds the tree and bind resolves iv_drop_pop, then tv_drop_pop, before
 * constructing the holder.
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

public final class ItemDropMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDropPop;

  @NonNull
  public final TextView tvDropPop;

  private ItemDropMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDropPop,
      @NonNull TextView tvDropPop) {
    this.rootView = rootView;
    this.ivDropPop = ivDropPop;
    this.tvDropPop = tvDropPop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the optional addView below is the only place the root is
    // attached; a null parent with attachToParent true fails at that addView.
    View root = inflater.inflate(R.layout.item_drop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The ids iv_drop_pop and tv_drop_pop are shared with the other drop menu item layouts. A view
    // bound with the wrong binding class can therefore still pass these lookups, and fails, if at
    // all, only on the root cast below.
    missingId: {
      id = R.id.iv_drop_pop;
      ImageView ivDropPop = ViewBindings.findChildViewById(rootView, id);
      if (ivDropPop == null) {
        break missingId;
      }

      id = R.id.tv_drop_pop;
      TextView tvDropPop = ViewBindings.findChildViewById(rootView, id);
      if (tvDropPop == null) {
        break missingId;
      }

      return new ItemDropMenuBinding((ConstraintLayout) rootView, ivDropPop, tvDropPop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
