/*
 * Binds dialog_input, a CardView root with an input EditText and cancel, sure and sureTip
 * TextViews. inflate creates the views and delegates to bind, which looks up all four in order and
 * throws for the first absent one. A returned instance therefore has every field set, and callers
 * read or validate the typed text through input.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView sureTip;

  /**
   * cancel, sure and sureTip share the TextView type, so a swapped argument compiles; bind passes
   * them in parameter order.
   */
  private DialogInputBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull EditText input, @NonNull TextView sure, @NonNull TextView sureTip) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.input = input;
    this.sure = sure;
    this.sureTip = sureTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated CardView; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // On the first missing child view, falls through to report its resource name.
    int id;
    // Example: with sure_tip absent, cancel, input and sure resolve, id ends at R.id.sure_tip, and
    // the exception names that id.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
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

      // The cast requires rootView to be this layout's CardView root; any other view type throws
      // ClassCastException.
      return new DialogInputBinding((CardView) rootView, cancel, input, sure, sureTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
