/*
 * Binds the activity_language_switch layout, whose ConstraintLayout root holds a language
 * container and a toolbar. Inflation hands the root to bind, which looks up the two child views in
 * order and throws, naming the id, if either is absent.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityLanguageSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout languageContainer;

  /**
   * This is the same object as the root view, not a separate child, so this field and getRoot
   * return one instance.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityLanguageSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout languageContainer, @NonNull ConstraintLayout rootContainer,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.languageContainer = languageContainer;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation so bind gets the layout root even when a parent is given.
    // Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_language_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.language_container;
      LinearLayout languageContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageContainer == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is the container, so this step cannot fail
      // and leaves id unchanged for the toolbar check.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLanguageSwitchBinding((ConstraintLayout) rootView, languageContainer,
          rootContainer, toolbar);
    }
    // Reached only by a break, so id names whichever lookup returned null: language_container
    // first, then toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
