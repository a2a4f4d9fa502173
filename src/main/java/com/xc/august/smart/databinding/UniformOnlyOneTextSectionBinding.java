/*
 * Wraps the uniform_only_one_text_section layout: a LinearLayout root and one TextView,
 * uniform_header_section. inflate creates the views and hands the root to bind. bind finds the
 * TextView, fails if it is missing, and otherwise builds the binding around the root and that
 * view.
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

public final class UniformOnlyOneTextSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView uniformHeaderSection;

  private UniformOnlyOneTextSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView uniformHeaderSection) {
    this.rootView = rootView;
    this.uniformHeaderSection = uniformHeaderSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UniformOnlyOneTextSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root takes no layout params from any container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniformOnlyOneTextSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that root is the layout's own LinearLayout and not the parent. Attaching
    // is then done with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.uniform_only_one_text_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniformOnlyOneTextSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    TextView uniformHeaderSection = ViewBindings.findChildViewById(rootView, R.id.uniform_header_section);
    // A missing header view fails right away, with the id's resource name in the message, so the
    // public field is never null.
    if (uniformHeaderSection == null) {
      String missingId = rootView.getResources().getResourceName(R.id.uniform_header_section);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new UniformOnlyOneTextSectionBinding((LinearLayout) rootView, uniformHeaderSection);
  }
}
