/*
 * Binds the item_cloud_buy_time_head layout, whose whole content is a single TextView. Because
 * that TextView is the root, bind does no id lookup at all. It casts the root and stores it twice,
 * as rootView and as skuHeadName.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xc.august.smart.R;

public final class ItemCloudBuyTimeHeadBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView skuHeadName;

  private ItemCloudBuyTimeHeadBinding(@NonNull TextView rootView, @NonNull TextView skuHeadName) {
    this.rootView = rootView;
    this.skuHeadName = skuHeadName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudBuyTimeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudBuyTimeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cloud_buy_time_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudBuyTimeHeadBinding bind(@NonNull View rootView) {
    // The null check runs first, so a null root fails here with the message rootView instead of
    // failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the sku_head_name view, so skuHeadName and rootView refer to the same
    // TextView. Any non-TextView root throws ClassCastException.
    TextView skuHeadName = (TextView) rootView;

    return new ItemCloudBuyTimeHeadBinding((TextView) rootView, skuHeadName);
  }
}
