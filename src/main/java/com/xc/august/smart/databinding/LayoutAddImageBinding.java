/*
 * Wraps the layout_add_image layout, whose root is itself a RecyclerView, so getRoot and
 * rvAddImage return the same instance. Both inflate overloads inflate that layout and pass it to
 * bind.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xc.august.smart.R;

public final class LayoutAddImageBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvAddImage;

  private LayoutAddImageBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvAddImage) {
    this.rootView = rootView;
    this.rvAddImage = rvAddImage;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddImageBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check keeps a binding from holding a null RecyclerView
    // despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException; no child lookup is
    // done.
    RecyclerView rvAddImage = (RecyclerView) rootView;

    return new LayoutAddImageBinding((RecyclerView) rootView, rvAddImage);
  }
}
