/*
 * Binds the screen_full_function_one layout, whose root ConstraintLayout holds overturn, record,
 * screenshot and toggle images, a resolution text view, and a MuteView. bind takes the root as the
 * function container, then looks up the six children in order and stores them in final fields.
 * inflate builds the tree, can add it to a parent, and passes the root to bind. The first missing
 * child ends binding with an exception that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.MuteView;

/**
 * 类名:ScreenFullFunctionOneBinding
 *
 */
public final class ScreenFullFunctionOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot() and this field return one view.
   */
  @NonNull
  public final ConstraintLayout screenFullFunction;

  @NonNull
  public final ImageView screenFullOverturn;

  @NonNull
  public final ImageView screenFullRecord;

  @NonNull
  public final TextView screenFullResolution;

  @NonNull
  public final ImageView screenFullScreenshot;

  @NonNull
  public final ImageView screenFullToggle;

  /**
   * Typed as the app's own MuteView class, so the lookup for screen_full_voice must find that
   * class or the assignment in bind fails.
   */
  @NonNull
  public final MuteView screenFullVoice;

  private ScreenFullFunctionOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout screenFullFunction, @NonNull ImageView screenFullOverturn,
      @NonNull ImageView screenFullRecord, @NonNull TextView screenFullResolution,
      @NonNull ImageView screenFullScreenshot, @NonNull ImageView screenFullToggle,
      @NonNull MuteView screenFullVoice) {
    this.rootView = rootView;
    this.screenFullFunction = screenFullFunction;
    this.screenFullOverturn = screenFullOverturn;
    this.screenFullRecord = screenFullRecord;
    this.screenFullResolution = screenFullResolution;
    this.screenFullScreenshot = screenFullScreenshot;
    this.screenFullToggle = screenFullToggle;
    this.screenFullVoice = screenFullVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenFullFunctionOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenFullFunctionOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root itself. addView performs the attachment only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_full_function_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenFullFunctionOneBinding bind(@NonNull View rootView) {
    // The root layout itself is the function container.
    ConstraintLayout screenFullFunction = (ConstraintLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before a child is searched for.
    int id;
    missingId: {
      // id is set before each of the six lookups, so an early exit leaves it on the first missing
      // view. For example, with overturn, record and resolution found but screen_full_screenshot
      // absent, the message names screen_full_screenshot and the toggle and voice lookups are
      // skipped.
      id = R.id.screen_full_overturn;
      ImageView screenFullOverturn = ViewBindings.findChildViewById(rootView, id);
      if (screenFullOverturn == null) {
        break missingId;
      }

      id = R.id.screen_full_record;
      ImageView screenFullRecord = ViewBindings.findChildViewById(rootView, id);
      if (screenFullRecord == null) {
        break missingId;
      }

      id = R.id.screen_full_resolution;
      TextView screenFullResolution = ViewBindings.findChildViewById(rootView, id);
      if (screenFullResolution == null) {
        break missingId;
      }

      id = R.id.screen_full_screenshot;
      ImageView screenFullScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenFullScreenshot == null) {
        break missingId;
      }

      id = R.id.screen_full_toggle;
      ImageView screenFullToggle = ViewBindings.findChildViewById(rootView, id);
      if (screenFullToggle == null) {
        break missingId;
      }

      id = R.id.screen_full_voice;
      // The generic result is cast to MuteView on assignment, so a view of another class with this
      // id throws ClassCastException instead of reaching the null check.
      MuteView screenFullVoice = ViewBindings.findChildViewById(rootView, id);
      if (screenFullVoice == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as screenFullFunction, so both fields refer to
      // the same ConstraintLayout.
      return new ScreenFullFunctionOneBinding((ConstraintLayout) rootView, screenFullFunction,
          screenFullOverturn, screenFullRecord, screenFullResolution, screenFullScreenshot,
          screenFullToggle, screenFullVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
