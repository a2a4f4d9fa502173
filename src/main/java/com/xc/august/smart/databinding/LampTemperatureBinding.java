/*
 * Binds the lamp_temperature layout, a ConstraintLayout root holding an ImageView tempClose, a
 * ColorTemperatureView tempPick and TextViews tempSure and title. Both inflate overloads end in
 * bind, which resolves these children by id one at a time. bind throws a NullPointerException with
 * the first missing id's resource name, or else wraps them with the root.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.ColorTemperatureView;

public final class LampTemperatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tempClose;

  @NonNull
  public final ColorTemperatureView tempPick;

  @NonNull
  public final TextView tempSure;

  @NonNull
  public final TextView title;

  private LampTemperatureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tempClose,
      @NonNull ColorTemperatureView tempPick, @NonNull TextView tempSure,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.tempClose = tempClose;
    this.tempPick = tempPick;
    this.tempSure = tempSure;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LampTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LampTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only on request, so the method always
    // returns a binding over the item root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.lamp_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LampTemperatureBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Order is temp_close, temp_pick, temp_sure, title, so a layout lacking both temp_sure and
    // title reports temp_sure.
    missingId: {
      id = R.id.temp_close;
      ImageView tempClose = ViewBindings.findChildViewById(rootView, id);
      if (tempClose == null) {
        break missingId;
      }

      id = R.id.temp_pick;
      ColorTemperatureView tempPick = ViewBindings.findChildViewById(rootView, id);
      if (tempPick == null) {
        break missingId;
      }

      id = R.id.temp_sure;
      TextView tempSure = ViewBindings.findChildViewById(rootView, id);
      if (tempSure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs after every child is found, so a non-ConstraintLayout root surfaces as
      // ClassCastException here.
      return new LampTemperatureBinding((ConstraintLayout) rootView, tempClose, tempPick, tempSure,
          title);
    }
    // id still holds the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
