/*
 * Wraps the square_image_add layout, whose root is a SquareFrameLayout. No child view is looked
 * up. Both inflate methods end in bind, which builds the binding from the root view alone.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xc.august.smart.R;
import com.zhihu.matisse.internal.ui.widget.SquareFrameLayout;

public final class SquareImageAddBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final SquareFrameLayout squareAdd;

  private SquareImageAddBinding(@NonNull SquareFrameLayout rootView,
      @NonNull SquareFrameLayout squareAdd) {
    this.rootView = rootView;
    this.squareAdd = squareAdd;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareImageAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquareImageAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent, so bind
    // receives the SquareFrameLayout. A true attachToParent needs a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.square_image_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareImageAddBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView here, so this explicit check is what makes a null argument
    // fail before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // squareAdd is the root view itself, so both fields refer to the same object. A root of any
    // other type fails this cast with ClassCastException.
    SquareFrameLayout squareAdd = (SquareFrameLayout) rootView;

    return new SquareImageAddBinding((SquareFrameLayout) rootView, squareAdd);
  }
}
