/*
 * Inflates activity_splash and binds its root ConstraintLayout and five views found by id,
 * including a Guideline, into final public fields. The root view is stored twice: once privately
 * for getRoot and once as the public field root, which bind fills by casting rootView rather than
 * by a lookup. bind reports the first missing id through a NullPointerException.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView otherBg;

  /**
   * The same object as rootView. It is never searched for, so it cannot be the cause of a
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView splashAppName;

  @NonNull
  public final Guideline splashHalf;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final TextView splashTip;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView otherBg,
      @NonNull ConstraintLayout root, @NonNull TextView splashAppName, @NonNull Guideline splashHalf,
      @NonNull ImageView splashLogo, @NonNull TextView splashTip) {
    this.rootView = rootView;
    this.otherBg = otherBg;
    this.root = root;
    this.splashAppName = splashAppName;
    this.splashHalf = splashHalf;
    this.splashLogo = splashLogo;
    this.splashTip = splashTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; attaching, if requested,
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. For example, a
    // layout without splash_logo stops after three lookups succeed.
    missingId: {
      id = R.id.other_bg;
      ImageView otherBg = ViewBindings.findChildViewById(rootView, id);
      if (otherBg == null) {
        break missingId;
      }

      // The root is not looked up but taken from rootView itself. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.splash_app_name;
      TextView splashAppName = ViewBindings.findChildViewById(rootView, id);
      if (splashAppName == null) {
        break missingId;
      }

      id = R.id.splash_half;
      Guideline splashHalf = ViewBindings.findChildViewById(rootView, id);
      if (splashHalf == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.splash_tip;
      TextView splashTip = ViewBindings.findChildViewById(rootView, id);
      if (splashTip == null) {
        break missingId;
      }

      // rootView and root are both passed here and point at the same ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, otherBg, root, splashAppName,
          splashHalf, splashLogo, splashTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
