/*
 * Wraps the uniform_top_text_bottom_text layout: a LinearLayout root and two TextViews,
 * uniform_bottom_title and uniform_top_title. inflate builds the tree and passes its root to bind.
 * bind looks up the bottom title before the top title and builds the binding only when both exist.
 * Otherwise it throws, naming the first one missing.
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

public final class UniformTopTextBottomTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView uniformBottomTitle;

  @NonNull
  public final TextView uniformTopTitle;

  private UniformTopTextBottomTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView uniformBottomTitle, @NonNull TextView uniformTopTitle) {
    this.rootView = rootView;
    this.uniformBottomTitle = uniformBottomTitle;
    this.uniformTopTitle = uniformTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UniformTopTextBottomTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniformTopTextBottomTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root that bind casts. The manual
    // attach that follows requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.uniform_top_text_bottom_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniformTopTextBottomTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, and a null result breaks out, leaving id at the view that was
    // not found. The bottom title is checked first. If both titles are missing, the error names
    // uniform_bottom_title, and the top title is never searched.
    missingId: {
      id = R.id.uniform_bottom_title;
      TextView uniformBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (uniformBottomTitle == null) {
        break missingId;
      }

      id = R.id.uniform_top_title;
      TextView uniformTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (uniformTopTitle == null) {
        break missingId;
      }

      // Both titles were found here. The cast needs a LinearLayout root or it throws
      // ClassCastException.
      return new UniformTopTextBottomTextBinding((LinearLayout) rootView, uniformBottomTitle,
          uniformTopTitle);
    }
    // Only a break reaches this point, so id is the missing view's id, shown by its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
