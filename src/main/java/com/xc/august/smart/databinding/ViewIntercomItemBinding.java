/*
 * Binds the view_intercom_item layout, whose root is a LinearLayout, to an ImageView child and a
 * TextView child. inflate creates the tree and calls bind, which finds both children by ID and
 * builds the instance through the private constructor.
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

public final class ViewIntercomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView intercomImg;

  @NonNull
  public final TextView intercomState;

  private ViewIntercomItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView intercomImg,
      @NonNull TextView intercomState) {
    this.rootView = rootView;
    this.intercomImg = intercomImg;
    this.intercomState = intercomState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIntercomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntercomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_intercom_item, parent, false);
    // Attaching is done only through this addView, so parent cannot be null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIntercomItemBinding bind(@NonNull View rootView) {
    int id;
    // intercom_img is looked up before intercom_state, so when both are missing the exception
    // names intercom_img. id carries the failing ID out of the labeled block.
    missingId: {
      id = R.id.intercom_img;
      ImageView intercomImg = ViewBindings.findChildViewById(rootView, id);
      if (intercomImg == null) {
        break missingId;
      }

      id = R.id.intercom_state;
      TextView intercomState = ViewBindings.findChildViewById(rootView, id);
      if (intercomState == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is handed a root that is not a
      // LinearLayout.
      return new ViewIntercomItemBinding((LinearLayout) rootView, intercomImg, intercomState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
