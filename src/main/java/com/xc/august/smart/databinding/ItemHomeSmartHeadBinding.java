/*
 * Binds the home smart-section header layout, whose root is a LinearLayout, to its header text
 * view. Callers either inflate through this class or pass an existing root to bind, and both paths
 * check the child before construction.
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

public final class ItemHomeSmartHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeSmartHead;

  private ItemHomeSmartHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView homeSmartHead) {
    this.rootView = rootView;
    this.homeSmartHead = homeSmartHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSmartHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSmartHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_smart_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSmartHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_smart_head;
      TextView homeSmartHead = ViewBindings.findChildViewById(rootView, id);
      if (homeSmartHead == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemHomeSmartHeadBinding((LinearLayout) rootView, homeSmartHead);
    }
    // Only the missing-view path gets here, and id names the header lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
