/*
 * Binds the linkage dialog layout, whose only ID'd view is a ComposeView. bind looks it up under
 * the root and throws if it is absent; otherwise the private constructor stores it with the root.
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

/**
 * A view binding for the dialog_linkage.xml layout file. Provides direct references
 * to all views in the layout with an ID.
 */
public final class DialogLinkageBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView linkageComp;

  private DialogLinkageBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView linkageComp) {
    this.rootView = rootView;
    this.linkageComp = linkageComp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given LayoutParams by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always detached here, so root is the layout root itself.
    View root = inflater.inflate(R.layout.dialog_linkage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linkage_comp;
      // Searches only descendants of rootView, so the ID on the root view itself would not match.
      ComposeView linkageComp = ViewBindings.findChildViewById(rootView, id);
      if (linkageComp == null) {
        break missingId;
      }

      return new DialogLinkageBinding((LinearLayout) rootView,
          linkageComp);
    }
    // With a single lookup, id can only be R.id.linkage_comp here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
