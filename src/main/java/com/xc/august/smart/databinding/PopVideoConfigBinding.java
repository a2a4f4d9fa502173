/*
 * Binds the pop_video_config layout: its root LinearLayout and the RecyclerView rv_video_config.
 * inflate builds the tree, can add it to a parent, and passes the root to bind. bind finds the
 * list by id or throws with the id's resource name.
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
 * 类名:PopVideoConfigBinding
 *
 */
public final class PopVideoConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvVideoConfig;

  private PopVideoConfigBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvVideoConfig) {
    this.rootView = rootView;
    this.rvVideoConfig = rvVideoConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVideoConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVideoConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call yields the root itself. The parent is used for layout
    // parameters and, on request, for the addView below.
    View root = inflater.inflate(R.layout.pop_video_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVideoConfigBinding bind(@NonNull View rootView) {
    int id;
    // rv_video_config is the only lookup, so a failed bind always reports that id.
    missingId: {
      id = R.id.rv_video_config;
      RecyclerView rvVideoConfig = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoConfig == null) {
        break missingId;
      }

      // Building the binding casts the root to LinearLayout, and a root of another type throws
      // ClassCastException.
      return new PopVideoConfigBinding((LinearLayout) rootView, rvVideoConfig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
