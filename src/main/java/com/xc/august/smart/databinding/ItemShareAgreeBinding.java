/*
 * Binds the item_share_agree layout, rooted at a SwipeMenuView, to typed fields for two action
 * texts, a delete text, an inner LinearLayout, and a device image and name. bind checks six
 * children by id in a fixed order and builds the instance only when all are found. The swipe field
 * is not looked up but is the root view itself.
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
import com.xc.august.smart.widge.SwipeMenuView;

public final class ItemShareAgreeBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout llShareAgree;

  @NonNull
  public final TextView refuse;

  /**
   * Holds the same reference as rootView, so getRoot() and swipe are interchangeable.
   */
  @NonNull
  public final SwipeMenuView swipe;

  @NonNull
  public final ImageView tvShareDeviceImg;

  @NonNull
  public final TextView tvShareDeviceName;

  private ItemShareAgreeBinding(@NonNull SwipeMenuView rootView, @NonNull TextView agree,
      @NonNull TextView delete, @NonNull LinearLayout llShareAgree, @NonNull TextView refuse,
      @NonNull SwipeMenuView swipe, @NonNull ImageView tvShareDeviceImg,
      @NonNull TextView tvShareDeviceName) {
    this.rootView = rootView;
    this.agree = agree;
    this.delete = delete;
    this.llShareAgree = llShareAgree;
    this.refuse = refuse;
    this.swipe = swipe;
    this.tvShareDeviceImg = tvShareDeviceImg;
    this.tvShareDeviceName = tvShareDeviceName;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads end in bind, so the same missing-view check applies whether or not the view is
   * attached.
   */
  @NonNull
  public static ItemShareAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareAgreeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is reassigned before each lookup, so the message names the view that stopped the chain;
    // if refuse and tv_share_device_name were both missing, only refuse is reported because it is
    // checked first.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ll_share_agree;
      LinearLayout llShareAgree = ViewBindings.findChildViewById(rootView, id);
      if (llShareAgree == null) {
        break missingId;
      }

      id = R.id.refuse;
      TextView refuse = ViewBindings.findChildViewById(rootView, id);
      if (refuse == null) {
        break missingId;
      }

      // The cast sits between lookups but does no search; a root of another type throws
      // ClassCastException here, before the two device views are checked.
      SwipeMenuView swipe = (SwipeMenuView) rootView;

      id = R.id.tv_share_device_img;
      ImageView tvShareDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDeviceImg == null) {
        break missingId;
      }

      id = R.id.tv_share_device_name;
      TextView tvShareDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDeviceName == null) {
        break missingId;
      }

      return new ItemShareAgreeBinding((SwipeMenuView) rootView, agree, delete, llShareAgree, refuse,
          swipe, tvShareDeviceImg, tvShareDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
