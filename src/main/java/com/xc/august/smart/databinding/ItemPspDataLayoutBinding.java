/*
 * Binds item_psp_data_layout: a LinearLayout root with two image views and a name label. bind
 * finds psp_image_default_v, psp_image_v and psp_name_v in that order among the root's
 * descendants. It builds the instance only when all three exist; the first missing one is named in
 * a NullPointerException.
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

public final class ItemPspDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Separate from pspImageV, with its own id. bind requires both, so neither field is null in a
   * returned instance.
   */
  @NonNull
  public final ImageView pspImageDefaultV;

  @NonNull
  public final ImageView pspImageV;

  @NonNull
  public final TextView pspNameV;

  private ItemPspDataLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pspImageDefaultV, @NonNull ImageView pspImageV,
      @NonNull TextView pspNameV) {
    this.rootView = rootView;
    this.pspImageDefaultV = pspImageDefaultV;
    this.pspImageV = pspImageV;
    this.pspNameV = pspNameV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPspDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPspDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_psp_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPspDataLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error below.
    int id;
    // Example: if psp_image_v is missing, pspImageDefaultV is found, id becomes the psp_image_v
    // id, the check breaks out, and psp_name_v is never looked up.
    missingId: {
      id = R.id.psp_image_default_v;
      ImageView pspImageDefaultV = ViewBindings.findChildViewById(rootView, id);
      if (pspImageDefaultV == null) {
        break missingId;
      }

      id = R.id.psp_image_v;
      ImageView pspImageV = ViewBindings.findChildViewById(rootView, id);
      if (pspImageV == null) {
        break missingId;
      }

      id = R.id.psp_name_v;
      TextView pspNameV = ViewBindings.findChildViewById(rootView, id);
      if (pspNameV == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after all three
      // children were found.
      return new ItemPspDataLayoutBinding((LinearLayout) rootView, pspImageDefaultV, pspImageV,
          pspNameV);
    }
    // id holds the id of the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
