/*
 * Binds the pop_two_item_black layout, which holds two item rows, one and two, each with its own
 * image and text. inflate builds the tree, can add it to a parent, and passes the root to bind.
 * bind looks up the six children in a fixed order and stores each in a public final field beside
 * the root LinearLayout. The first child that is not found stops binding with an exception that
 * names it.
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

/**
 * 类名:PopTwoItemBlackBinding
 *
 */
public final class PopTwoItemBlackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row containers one and two are typed as LinearLayout. The image and text views are
   * separate fields, so rows and their contents can be handled independently.
   */
  @NonNull
  public final LinearLayout one;

  @NonNull
  public final ImageView popTwoOneImg;

  @NonNull
  public final TextView popTwoOneText;

  @NonNull
  public final ImageView popTwoTwoImg;

  @NonNull
  public final TextView popTwoTwoText;

  @NonNull
  public final LinearLayout two;

  private PopTwoItemBlackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout one,
      @NonNull ImageView popTwoOneImg, @NonNull TextView popTwoOneText,
      @NonNull ImageView popTwoTwoImg, @NonNull TextView popTwoTwoText,
      @NonNull LinearLayout two) {
    this.rootView = rootView;
    this.one = one;
    this.popTwoOneImg = popTwoOneImg;
    this.popTwoOneText = popTwoOneText;
    this.popTwoTwoImg = popTwoTwoImg;
    this.popTwoTwoText = popTwoTwoText;
    this.two = two;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTwoItemBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTwoItemBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call returns the newly inflated root, because attachment is left to addView instead of
    // the inflater.
    View root = inflater.inflate(R.layout.pop_two_item_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTwoItemBlackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go one, pop_two_one_img, pop_two_one_text, pop_two_two_img, pop_two_two_text, two,
    // with id set before each one. If pop_two_one_text is missing, id is R.id.pop_two_one_text
    // after the break, and the last three ids are never searched for.
    missingId: {
      id = R.id.one;
      // The generic lookup result is cast to LinearLayout on assignment, so a view with this id of
      // a different type throws ClassCastException rather than being reported as missing.
      LinearLayout one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.pop_two_one_img;
      ImageView popTwoOneImg = ViewBindings.findChildViewById(rootView, id);
      if (popTwoOneImg == null) {
        break missingId;
      }

      id = R.id.pop_two_one_text;
      TextView popTwoOneText = ViewBindings.findChildViewById(rootView, id);
      if (popTwoOneText == null) {
        break missingId;
      }

      id = R.id.pop_two_two_img;
      ImageView popTwoTwoImg = ViewBindings.findChildViewById(rootView, id);
      if (popTwoTwoImg == null) {
        break missingId;
      }

      id = R.id.pop_two_two_text;
      TextView popTwoTwoText = ViewBindings.findChildViewById(rootView, id);
      if (popTwoTwoText == null) {
        break missingId;
      }

      id = R.id.two;
      LinearLayout two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      // All six children are known to be non-null at this point. The remaining failure is a
      // ClassCastException if the root is not a LinearLayout.
      return new PopTwoItemBlackBinding((LinearLayout) rootView, one, popTwoOneImg, popTwoOneText,
          popTwoTwoImg, popTwoTwoText, two);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
