/*
 * Wraps the square_image_delete layout: a SquareFrameLayout root and two ImageViews, square_delete
 * and square_image. inflate builds the views and passes the root to bind. bind looks up both
 * children in a fixed order and builds the binding only if both are found. Otherwise it throws,
 * naming the first id it could not find.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.zhihu.matisse.internal.ui.widget.SquareFrameLayout;

public final class SquareImageDeleteBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final ImageView squareDelete;

  @NonNull
  public final ImageView squareImage;

  private SquareImageDeleteBinding(@NonNull SquareFrameLayout rootView,
      @NonNull ImageView squareDelete, @NonNull ImageView squareImage) {
    this.rootView = rootView;
    this.squareDelete = squareDelete;
    this.squareImage = squareImage;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareImageDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquareImageDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that root is the layout's own root and not the parent. Attaching
    // then happens by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.square_image_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareImageDeleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the view's id. Breaking out on the first null therefore
    // leaves id naming that view. For example, if square_delete exists but square_image does not,
    // the second break leaves id at square_image.
    missingId: {
      id = R.id.square_delete;
      ImageView squareDelete = ViewBindings.findChildViewById(rootView, id);
      if (squareDelete == null) {
        break missingId;
      }

      id = R.id.square_image;
      ImageView squareImage = ViewBindings.findChildViewById(rootView, id);
      if (squareImage == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast requires a SquareFrameLayout root.
      return new SquareImageDeleteBinding((SquareFrameLayout) rootView, squareDelete, squareImage);
    }
    // Reached only through a break, so id holds the missing view's id, and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
