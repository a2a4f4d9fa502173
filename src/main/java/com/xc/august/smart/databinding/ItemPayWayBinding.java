/*
 * Binds the item_pay_way layout: a LinearLayout root that holds a check box, an image and a name
 * label. Both inflate methods end in bind, which looks up pay_check, pay_img and pay_name in that
 * order. It throws with the first missing name and otherwise exposes the root a second time as
 * payTwo.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemPayWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox payCheck;

  @NonNull
  public final ImageView payImg;

  @NonNull
  public final TextView payName;

  /**
   * The root itself, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout payTwo;

  private ItemPayWayBinding(@NonNull LinearLayout rootView, @NonNull CheckBox payCheck,
      @NonNull ImageView payImg, @NonNull TextView payName, @NonNull LinearLayout payTwo) {
    this.rootView = rootView;
    this.payCheck = payCheck;
    this.payImg = payImg;
    this.payName = payName;
    this.payTwo = payTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_pay_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayWayBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error below.
    int id;
    // Example: if pay_img is missing, payCheck is found, id becomes the pay_img id and the error
    // names it; pay_name is never looked up.
    missingId: {
      id = R.id.pay_check;
      // A view with this id that is not a CheckBox throws ClassCastException at this assignment
      // instead of the missing-view error.
      CheckBox payCheck = ViewBindings.findChildViewById(rootView, id);
      if (payCheck == null) {
        break missingId;
      }

      id = R.id.pay_img;
      ImageView payImg = ViewBindings.findChildViewById(rootView, id);
      if (payImg == null) {
        break missingId;
      }

      id = R.id.pay_name;
      TextView payName = ViewBindings.findChildViewById(rootView, id);
      if (payName == null) {
        break missingId;
      }

      // No lookup is made. The root must be a LinearLayout, or the cast throws ClassCastException.
      LinearLayout payTwo = (LinearLayout) rootView;

      return new ItemPayWayBinding((LinearLayout) rootView, payCheck, payImg, payName, payTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
