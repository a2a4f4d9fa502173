/*
 * Binds dialog_image_screen, a LinearLayout root with an imageScreenPager ViewPager and the
 * project's CommonToolBar. inflate builds the views and delegates to bind, which needs both
 * children present and throws naming the first absent one. The instance only stores references.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class DialogImageScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager imageScreenPager;

  /**
   * Typed as CommonToolBar, so the toolbar view in the layout must be that class or a subclass for
   * the lookup's cast to succeed.
   */
  @NonNull
  public final CommonToolBar toolbar;

  private DialogImageScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager imageScreenPager, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.imageScreenPager = imageScreenPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the inflated root that bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_image_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageScreenBinding bind(@NonNull View rootView) {
    // On the first missing child view, falls through to report its resource name.
    int id;
    // image_screen_pager is checked first, then toolbar; a missing pager is reported even if the
    // toolbar is missing too.
    missingId: {
      id = R.id.image_screen_pager;
      ViewPager imageScreenPager = ViewBindings.findChildViewById(rootView, id);
      if (imageScreenPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DialogImageScreenBinding((LinearLayout) rootView, imageScreenPager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
