/*
 * Binds the pay-way dialog layout, whose only looked-up view is a RecyclerView under a
 * LinearLayout root. inflate builds the tree and hands its root to bind. bind finds rv_pay by id
 * and throws a NullPointerException carrying its resource name if it is missing.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

/**
 * A view binding for the dialog_pay_way.xml layout file. Provides direct references
 * to all views in the layout with an ID.
 */
public final class DialogPayWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPay;

  private DialogPayWayBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPay) {
    this.rootView = rootView;
    this.rvPay = rvPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pay_way, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayWayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_pay;
      RecyclerView rvPay = ViewBindings.findChildViewById(rootView, id);
      if (rvPay == null) {
        break missingId;
      }

      return new DialogPayWayBinding((LinearLayout) rootView,
          rvPay);
    }
    // getResourceName turns the int id into its "package:type/entry" form for the message, so it
    // ends in id/rv_pay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
