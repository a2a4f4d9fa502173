/*
 * Binds the lamp_color layout, a ConstraintLayout root containing an ImageView colorClose, a
 * ColorPicker colorPick and TextViews colorSure and title. The inflate overloads inflate the
 * layout and hand it to bind. bind finds the four children by id in order and either returns the
 * binding or throws a NullPointerException with the resource name of the first missing one.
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
import com.xc.august.smart.widge.ColorPicker;

public final class LampColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView colorClose;

  @NonNull
  public final ColorPicker colorPick;

  @NonNull
  public final TextView colorSure;

  @NonNull
  public final TextView title;

  private LampColorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView colorClose,
      @NonNull ColorPicker colorPick, @NonNull TextView colorSure, @NonNull TextView title) {
    this.rootView = rootView;
    this.colorClose = colorClose;
    this.colorPick = colorPick;
    this.colorSure = colorSure;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LampColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LampColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the parent supply layout params while the inflated root stays the
    // bound view. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.lamp_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LampColorBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // With color_close present, a missing color_pick stops the checks there, so a layout also
    // lacking title still reports color_pick.
    missingId: {
      id = R.id.color_close;
      ImageView colorClose = ViewBindings.findChildViewById(rootView, id);
      if (colorClose == null) {
        break missingId;
      }

      id = R.id.color_pick;
      // The generic lookup is cast to ColorPicker here, so a view of another class under
      // color_pick fails with ClassCastException.
      ColorPicker colorPick = ViewBindings.findChildViewById(rootView, id);
      if (colorPick == null) {
        break missingId;
      }

      id = R.id.color_sure;
      TextView colorSure = ViewBindings.findChildViewById(rootView, id);
      if (colorSure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LampColorBinding((ConstraintLayout) rootView, colorClose, colorPick, colorSure,
          title);
    }
    // Runs only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
