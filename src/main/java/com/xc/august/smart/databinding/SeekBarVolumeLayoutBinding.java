/*
 * Wraps the seek_bar_volume_layout view tree in an object that holds its LinearLayout root and the
 * isb_progress TextView inside it. Both inflate methods build the views and then pass the layout's
 * root to bind. Code that already holds an inflated view can call bind directly. bind is the only
 * place that finds the child and creates the object, so a binding never holds a null view.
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

public final class SeekBarVolumeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView isbProgress;

  private SeekBarVolumeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView isbProgress) {
    this.rootView = rootView;
    this.isbProgress = isbProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarVolumeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and attaching is
    // impossible.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarVolumeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while the
    // call still returns the layout's own root, which bind needs. Attaching is done by hand below,
    // so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.seek_bar_volume_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarVolumeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    TextView isbProgress = ViewBindings.findChildViewById(rootView, R.id.isb_progress);
    // A missing child fails at once with the id's resource name, instead of leaving a null field
    // that would fail later.
    if (isbProgress == null) {
      String missingId = rootView.getResources().getResourceName(R.id.isb_progress);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if rootView is not a LinearLayout.
    return new SeekBarVolumeLayoutBinding((LinearLayout) rootView, isbProgress);
  }
}
