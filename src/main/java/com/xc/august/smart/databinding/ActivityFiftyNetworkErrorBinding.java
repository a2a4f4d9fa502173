/*
 * Binds the activity_fifty_network_error layout. inflate creates the view tree, then bind looks up
 * four children by id: three TextViews and the toolbar. The private constructor stores them
 * together with the LinearLayout root. An instance exists only when every lookup succeeded, so all
 * four public fields are non-null.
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
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityFiftyNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepThree;

  @NonNull
  public final TextView stepTwo;

  @NonNull
  public final TextView sure;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityFiftyNetworkErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stepThree, @NonNull TextView stepTwo, @NonNull TextView sure,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.stepThree = stepThree;
    this.stepTwo = stepTwo;
    this.sure = sure;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiftyNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiftyNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. Attaching happens below and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fifty_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiftyNetworkErrorBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order step_three, step_two, sure, toolbar decides the error: if both step_two and sure
      // are absent, the exception names step_two.
      id = R.id.step_three;
      TextView stepThree = ViewBindings.findChildViewById(rootView, id);
      if (stepThree == null) {
        break missingId;
      }

      id = R.id.step_two;
      TextView stepTwo = ViewBindings.findChildViewById(rootView, id);
      if (stepTwo == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups, so a root of another type
      // fails with ClassCastException rather than with the missing-view message.
      return new ActivityFiftyNetworkErrorBinding((LinearLayout) rootView, stepThree, stepTwo,
          sure, toolbar);
    }
    // id still holds the failed lookup, and its full resource name becomes part of the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
