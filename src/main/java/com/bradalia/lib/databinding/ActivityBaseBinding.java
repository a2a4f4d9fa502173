/*
 * Binds the activity_base layout. inflate builds the view tree and hands its root to bind. bind
 * looks up the two required children by id and keeps them, with the root, in one immutable object.
 * A missing child stops binding with a NullPointerException that names its id, so a layout edit
 * that drops base_replace or net_error fails at the first bind.
 */
package com.bradalia.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradalia.lib.R;

/**
 * A view binding for the activity_base.xml layout file. Provides direct references
 * to all views in the layout with an ID.
 */
public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout baseReplace;

  @NonNull
  public final LinearLayout netError;

  private ActivityBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout baseReplace,
      @NonNull LinearLayout netError) {
    this.rootView = rootView;
    this.baseReplace = baseReplace;
    this.netError = netError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so the returned root is the layout's
    // own RelativeLayout. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id. The
    // code below turns that id into its resource name for the error.
    missingId: {
      id = R.id.base_replace;
      FrameLayout baseReplace = ViewBindings.findChildViewById(rootView, id);
      if (baseReplace == null) {
        break missingId;
      }

      id = R.id.net_error;
      LinearLayout netError = ViewBindings.findChildViewById(rootView, id);
      if (netError == null) {
        break missingId;
      }

      return new ActivityBaseBinding((RelativeLayout) rootView,
          baseReplace,
          netError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
