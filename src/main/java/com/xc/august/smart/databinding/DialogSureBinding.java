/*
 * Wraps the dialog_sure layout, a CardView holding three text views, into one object with public
 * final fields. Construction goes through bind, reached directly or from either inflate overload,
 * and bind yields a holder only when every child id is present below the root.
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

public final class DialogSureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView sureTip;

  private DialogSureBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView sure, @NonNull TextView sureTip) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.sure = sure;
    this.sureTip = sureTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSureBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that place the root themselves; it is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sure, parent, false);
    // parent is declared Nullable, yet this branch calls addView on it, so attachToParent true
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSureBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    missingId: {
      // The ids cancel, sure and sure_tip are checked in that order; when several are absent the
      // earliest one is reported.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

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

      // Anything but a CardView at the root makes this cast throw.
      return new DialogSureBinding((CardView) rootView, cancel, sure, sureTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
