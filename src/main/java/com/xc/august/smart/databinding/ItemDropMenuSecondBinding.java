/*
 * Binds the item_drop_menu_second layout to its ConstraintLayout root, one ImageView and one
 * TextView; the code matches ItemDropMenuBinding except for the layout resource it inflates.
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

public final class ItemDropMenuSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDropPop;

  @NonNull
  public final TextView tvDropPop;

  private ItemDropMenuSecondBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDropPop,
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
  public static ItemDropMenuSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropMenuSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is the only difference from ItemDropMenuBinding.inflate. The parent
    // serves for layout params, and attachToParent true requires it to be non-null for addView.
    View root = inflater.inflate(R.layout.item_drop_menu_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropMenuSecondBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup reassigns id before testing it, so the message after the block names the view
    // that was not found rather than the last one found.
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

      // This binding shares ids and root type with ItemDropMenuBinding, so bind accepts a tree
      // from either layout; only the caller's choice of view keeps them apart.
      return new ItemDropMenuSecondBinding((ConstraintLayout) rootView, ivDropPop, tvDropPop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
