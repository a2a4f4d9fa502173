/*
 * Binds the dialog_tip layout: a CardView root with two text views, exposed as final fields. The
 * inflate overloads inflate and then call bind, which looks up both ids and either builds the
 * holder or throws a NullPointerException carrying the absent view's resource name.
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

public final class DialogTipBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tipSure;

  private DialogTipBinding(@NonNull CardView rootView, @NonNull TextView tipContent,
      @NonNull TextView tipSure) {
    this.rootView = rootView;
    this.tipContent = tipContent;
    this.tipSure = tipSure;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps inflate from attaching; the branch below is the only place the root is
    // added to parent.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = R.id.tip_content;
      // tip_content comes first, so it is the one named when both views are missing.
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tip_sure;
      TextView tipSure = ViewBindings.findChildViewById(rootView, id);
      if (tipSure == null) {
        break missingId;
      }

      return new DialogTipBinding((CardView) rootView, tipContent, tipSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, not a resource error, so catching code
    // must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
