/*
 * Gives typed access to the two text views of the item_induction_msg layout. Both inflate methods
 * end in bind, which looks up hollow_circle and then induction_msg_time. It builds the instance
 * only when both are found and otherwise throws with the name of the first missing id, so a
 * returned instance has no null field.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemInductionMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hollowCircle;

  @NonNull
  public final TextView inductionMsgTime;

  private ItemInductionMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hollowCircle, @NonNull TextView inductionMsgTime) {
    this.rootView = rootView;
    this.hollowCircle = hollowCircle;
    this.inductionMsgTime = inductionMsgTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInductionMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInductionMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_induction_msg, parent, false);
    // parent must be non-null when attachToParent is true. Inflation itself never attaches, so the
    // inflater returns the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInductionMsgBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error below.
    int id;
    // Example: if only induction_msg_time is absent, hollowCircle is found, id is reassigned, the
    // second check breaks out, and the message names induction_msg_time.
    missingId: {
      id = R.id.hollow_circle;
      TextView hollowCircle = ViewBindings.findChildViewById(rootView, id);
      if (hollowCircle == null) {
        break missingId;
      }

      id = R.id.induction_msg_time;
      TextView inductionMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (inductionMsgTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException even with both children present.
      return new ItemInductionMsgBinding((ConstraintLayout) rootView, hollowCircle,
          inductionMsgTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
