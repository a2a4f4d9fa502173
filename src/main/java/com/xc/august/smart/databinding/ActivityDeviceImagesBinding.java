/*
 * Binds a layout with a ConstraintLayout root to typed references for a TextView, a RecyclerView
 * and a CommonToolBar. Callers get an instance from either inflate overload, which inflates and
 * then calls bind, or from bind on an already inflated view. bind throws if any of the three ids
 * is absent.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

/**
 * Layout bindings for R.layout.activity_device_images.
 */
@SuppressWarnings("all")
public final class ActivityDeviceImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final RecyclerView rvDeviceAlbum;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityDeviceImagesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView delete,
      @NonNull RecyclerView rvDeviceAlbum, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.delete = delete;
    this.rvDeviceAlbum = rvDeviceAlbum;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own root view. When attachToParent is true it
    // is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_device_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceImagesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Checked in the order delete, rv_device_album, toolbar. The first absent id ends the block
    // and is the one reported.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.rv_device_album;
      RecyclerView rvDeviceAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceAlbum == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups succeed.
      return new ActivityDeviceImagesBinding((ConstraintLayout) rootView, delete, rvDeviceAlbum,
          toolbar);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
