/*
 * Binds the dialog_traffic_rule layout: a LinearLayout root holding one text view and two nested
 * LinearLayouts. Each inflate overload builds the tree and calls bind, which looks up three ids in
 * order and builds the holder only if all are found. The public fields are final, so a holder
 * always points at the views it was bound to.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogTrafficRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView c;

  @NonNull
  public final LinearLayout cancel;

  @NonNull
  public final LinearLayout through;

  private DialogTrafficRuleBinding(@NonNull LinearLayout rootView, @NonNull TextView c,
      @NonNull LinearLayout cancel, @NonNull LinearLayout through) {
    this.rootView = rootView;
    this.c = c;
    this.cancel = cancel;
    this.through = through;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrafficRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrafficRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; adding to it happens in the next step and only on
    // request.
    View root = inflater.inflate(R.layout.dialog_traffic_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrafficRuleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.cancel;
      // cancel here is a LinearLayout, not a TextView as in the other dialogs; a view of another
      // type under this id throws ClassCastException.
      LinearLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.through;
      LinearLayout through = ViewBindings.findChildViewById(rootView, id);
      if (through == null) {
        break missingId;
      }

      return new DialogTrafficRuleBinding((LinearLayout) rootView, c, cancel, through);
    }
    // Example: if through is missing, id is R.id.through and the message ends in id/through.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
