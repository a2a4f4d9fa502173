/*
 * Binds the fragment_base layout. inflate builds the view tree and passes its root to bind. bind
 * finds the three required children in order (base_replace, net_error, net_error_other) and keeps
 * them, with the root, in one immutable object. The first child it cannot find ends binding with a
 * NullPointerException naming that id, and the children after it are not looked up.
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
 * A view binding for the fragment_base.xml layout file. Provides direct references
 * to all views in the layout with an ID.
 */
public final class FragmentBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout baseReplace;

  @NonNull
  public final LinearLayout netError;

  @NonNull
  public final FrameLayout netErrorOther;

  private FragmentBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout baseReplace,
      @NonNull LinearLayout netError,
      @NonNull FrameLayout netErrorOther) {
    this.rootView = rootView;
    this.baseReplace = baseReplace;
    this.netError = netError;
    this.netErrorOther = netErrorOther;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the root afterwards keeps the returned view the
    // layout root itself. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips construction, and id then names the lookup that
    // failed. For example, it holds R.id.net_error_other when only that child is absent.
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

      id = R.id.net_error_other;
      FrameLayout netErrorOther = ViewBindings.findChildViewById(rootView, id);
      if (netErrorOther == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBaseBinding((RelativeLayout) rootView,
          baseReplace,
          netError,
          netErrorOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
