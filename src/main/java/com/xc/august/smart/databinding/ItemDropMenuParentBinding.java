/*
 * Binds the item_drop_menu_parent layout. It has the same two children and ids as the other drop
 * menu bindings, but a LinearLayout root, so getRoot and the cast in bind use that type.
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

public final class ItemDropMenuParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDropPop;

  @NonNull
  public final TextView tvDropPop;

  private ItemDropMenuParentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDropPop,
      @NonNull TextView tvDropPop) {
    this.rootView = rootView;
    this.ivDropPop = ivDropPop;
    this.tvDropPop = tvDropPop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropMenuParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropMenuParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater create layout params of the parent's
    // kind; attaching happens only through the addView below when requested.
    View root = inflater.inflate(R.layout.item_drop_menu_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropMenuParentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // ivDropPop is resolved before tvDropPop, so when both are missing the exception names
    // iv_drop_pop.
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

      // A root that is not a LinearLayout, such as one inflated for a ConstraintLayout-rooted drop
      // menu binding, throws ClassCastException here after both lookups succeed.
      return new ItemDropMenuParentBinding((LinearLayout) rootView, ivDropPop, tvDropPop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
