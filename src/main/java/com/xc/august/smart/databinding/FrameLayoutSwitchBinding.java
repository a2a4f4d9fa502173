/*
 * Binds the frame_layout_switch layout, a FrameLayout root holding one SwitchButton found by id.
 * Both inflate overloads lead to bind, which either returns the binding or throws naming the
 * missing id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.SwitchButton;

/**
 * A view binding class for the layout file {@code frame_layout_switch.xml}.
 */
public final class FrameLayoutSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The project's own SwitchButton widget; the view with id toggle_view must be of this class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton toggleView;

  private FrameLayoutSwitchBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchButton toggleView) {
    this.rootView = rootView;
    this.toggleView = toggleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameLayoutSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameLayoutSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that bind gets the layout root. When attaching is asked for, it
    // is done below with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.frame_layout_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameLayoutSwitchBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the block can name it.
    int id;
    missingId: {
      id = R.id.toggle_view;
      SwitchButton toggleView = ViewBindings.findChildViewById(rootView, id);
      if (toggleView == null) {
        break missingId;
      }

      return new FrameLayoutSwitchBinding((FrameLayout) rootView, toggleView);
    }
    // Reached only when toggle_view is absent. getResourceName turns the integer id into its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
