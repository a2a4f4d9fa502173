/*
 * Holds the views of the dialog_title_sure layout: a CardView root and four text views. Either
 * inflate overload creates the tree and passes it to bind. bind checks cancel, sure, sure_tip and
 * title_sure in turn and returns a holder only after all four exist; otherwise it throws naming
 * the first one absent. The fields are final and set once.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogTitleSureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView sureTip;

  @NonNull
  public final TextView titleSure;

  /**
   * Reached only from bind, which has found every view passed in.
   */
  private DialogTitleSureBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView sure, @NonNull TextView sureTip, @NonNull TextView titleSure) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.sure = sure;
    this.sureTip = sureTip;
    this.titleSure = titleSure;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleSureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_title_sure, parent, false);
    if (attachToParent) {
      // A null parent here throws, since addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleSureBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // A match in any nested child counts, since the lookup covers all descendants of rootView.
      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.sure_tip;
      TextView sureTip = ViewBindings.findChildViewById(rootView, id);
      if (sureTip == null) {
        break missingId;
      }

      id = R.id.title_sure;
      TextView titleSure = ViewBindings.findChildViewById(rootView, id);
      if (titleSure == null) {
        break missingId;
      }

      return new DialogTitleSureBinding((CardView) rootView, cancel, sure, sureTip, titleSure);
    }
    // Example: a layout with cancel and sure but no sure_tip leaves id at R.id.sure_tip, and the
    // message ends in id/sure_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
