/*
 * Wraps the dialog_top_up layout, a LinearLayout root with a RecyclerView and a text view. The
 * inflate overloads end in bind, which finds both children by id and builds the holder, or throws
 * a NullPointerException that names the first one absent.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogTopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPay;

  @NonNull
  public final TextView sure;

  private DialogTopUpBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPay,
      @NonNull TextView sure) {
    this.rootView = rootView;
    this.rvPay = rvPay;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopUpBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = R.id.rv_pay;
      // rv_pay is looked up before sure, so it is reported if both are missing; a view of another
      // type under this id throws ClassCastException here.
      RecyclerView rvPay = ViewBindings.findChildViewById(rootView, id);
      if (rvPay == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // Requires the layout's top view to be a LinearLayout.
      return new DialogTopUpBinding((LinearLayout) rootView, rvPay, sure);
    }
    // id is always set by now, since the block is left only through a break after an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
