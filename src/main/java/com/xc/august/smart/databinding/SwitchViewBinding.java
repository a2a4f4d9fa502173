/*
 * Wraps the switch_view layout: a CardView root holding two ImageViews, sw and switch_edit.
 * inflate builds the tree and hands its root to bind. bind finds both images in turn and builds
 * the binding only when neither is missing.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class SwitchViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView sw;

  @NonNull
  public final ImageView switchEdit;

  private SwitchViewBinding(@NonNull CardView rootView, @NonNull ImageView sw,
      @NonNull ImageView switchEdit) {
    this.rootView = rootView;
    this.sw = sw;
    this.switchEdit = switchEdit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the returned view is the CardView root, which bind needs. Attaching
    // is then done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it holding the id of the first child not
    // found. sw is searched before switch_edit, so if both are absent the error names sw.
    missingId: {
      id = R.id.sw;
      ImageView sw = ViewBindings.findChildViewById(rootView, id);
      if (sw == null) {
        break missingId;
      }

      id = R.id.switch_edit;
      ImageView switchEdit = ViewBindings.findChildViewById(rootView, id);
      if (switchEdit == null) {
        break missingId;
      }

      // Both children were found here. The cast fails with ClassCastException if the root is not a
      // CardView.
      return new SwitchViewBinding((CardView) rootView, sw, switchEdit);
    }
    // Only reached through a break from the block above, so id is always the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
