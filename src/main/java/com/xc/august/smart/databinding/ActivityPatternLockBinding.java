/*
 * Binds the pattern-lock layout's six required child views (a PatternLockView, four TextViews and
 * the toolbar) to final fields of one object. inflate builds R.layout.activity_pattern_lock and
 * passes the root to bind, which resolves each id in turn and throws on the first that is absent,
 * so a returned binding has every field set.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.PatternLockView;

public final class ActivityPatternLockBinding implements ViewBinding {
  /**
   * Top ConstraintLayout of the layout, handed out unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forgetPatternLock;

  @NonNull
  public final PatternLockView patternLock;

  @NonNull
  public final TextView patternLockReset;

  @NonNull
  public final TextView patternLockSure;

  @NonNull
  public final TextView patternLockTip;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Only bind calls this. Three TextView parameters follow one another, so their order must match
   * the call in bind, or the wrong text view lands in each field without any compile error.
   */
  private ActivityPatternLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forgetPatternLock, @NonNull PatternLockView patternLock,
      @NonNull TextView patternLockReset, @NonNull TextView patternLockSure,
      @NonNull TextView patternLockTip, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.forgetPatternLock = forgetPatternLock;
    this.patternLock = patternLock;
    this.patternLockReset = patternLockReset;
    this.patternLockSure = patternLockSure;
    this.patternLockTip = patternLockTip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatternLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatternLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the layout's own root comes back, and it is added
    // to parent only on request; attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_pattern_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatternLockBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break leaves id at the failing resource. If, say, pattern_lock is
    // missing, forget_pattern_lock has already resolved and the message names pattern_lock.
    missingId: {
      id = R.id.forget_pattern_lock;
      TextView forgetPatternLock = ViewBindings.findChildViewById(rootView, id);
      if (forgetPatternLock == null) {
        break missingId;
      }

      id = R.id.pattern_lock;
      PatternLockView patternLock = ViewBindings.findChildViewById(rootView, id);
      if (patternLock == null) {
        break missingId;
      }

      id = R.id.pattern_lock_reset;
      TextView patternLockReset = ViewBindings.findChildViewById(rootView, id);
      if (patternLockReset == null) {
        break missingId;
      }

      id = R.id.pattern_lock_sure;
      TextView patternLockSure = ViewBindings.findChildViewById(rootView, id);
      if (patternLockSure == null) {
        break missingId;
      }

      id = R.id.pattern_lock_tip;
      TextView patternLockTip = ViewBindings.findChildViewById(rootView, id);
      if (patternLockTip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, after all six lookups
      // have succeeded.
      return new ActivityPatternLockBinding((ConstraintLayout) rootView, forgetPatternLock,
          patternLock, patternLockReset, patternLockSure, patternLockTip, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
