/*
 * Binds a layout whose LinearLayout root contains a ComposeView and a toolbar, and exposes both as
 * final fields. inflate creates the layout and delegates to bind. bind finds each child by ID and
 * throws a NullPointerException with the resource name of the first one missing, so a constructed
 * instance never holds null views.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityDeviceLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView compose;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityDeviceLocationBinding(@NonNull LinearLayout rootView, @NonNull ComposeView compose,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.compose = compose;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, so the returned root is the layout itself; a
    // true attachToParent then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_device_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // compose is checked before toolbar, so when both are absent the exception reports compose. id
    // keeps the value that failed because each break happens right after that ID was assigned.
    missingId: {
      id = R.id.compose;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ActivityDeviceLocationBinding((LinearLayout) rootView, compose, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
