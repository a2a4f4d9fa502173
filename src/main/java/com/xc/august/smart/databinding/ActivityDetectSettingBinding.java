/*
 * Binds the activity_detect_setting layout to four LinearLayout fields, four CheckBox fields whose
 * names pair up with them, and a CommonToolBar. inflate builds the view tree and bind looks each
 * id up under the LinearLayout root, returning one immutable binding when all nine are found. If
 * any lookup fails, the ids after it are not searched and a NullPointerException names the failing
 * one. Nothing here links a LinearLayout's state to the CheckBox sharing its name; callers reach
 * each only through these final fields.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityDetectSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detectClose;

  /**
   * Each CheckBox is a separate lookup from the LinearLayout whose name it shares, and the binding
   * does not assume one sits inside the other.
   */
  @NonNull
  public final CheckBox detectCloseCheck;

  @NonNull
  public final LinearLayout detectHigh;

  @NonNull
  public final CheckBox detectHighCheck;

  @NonNull
  public final LinearLayout detectLow;

  @NonNull
  public final CheckBox detectLowCheck;

  @NonNull
  public final LinearLayout detectMiddle;

  @NonNull
  public final CheckBox detectMiddleCheck;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Parameters alternate LinearLayout and CheckBox for close, high, low and middle, matching the
   * order bind passes them. Swapping two same-typed arguments would compile and bind the wrong
   * view.
   */
  private ActivityDetectSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detectClose, @NonNull CheckBox detectCloseCheck,
      @NonNull LinearLayout detectHigh, @NonNull CheckBox detectHighCheck,
      @NonNull LinearLayout detectLow, @NonNull CheckBox detectLowCheck,
      @NonNull LinearLayout detectMiddle, @NonNull CheckBox detectMiddleCheck,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.detectClose = detectClose;
    this.detectCloseCheck = detectCloseCheck;
    this.detectHigh = detectHigh;
    this.detectHighCheck = detectHighCheck;
    this.detectLow = detectLow;
    this.detectLowCheck = detectLowCheck;
    this.detectMiddle = detectMiddle;
    this.detectMiddleCheck = detectMiddleCheck;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetectSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is created detached and the
    // caller must attach it, for example by passing getRoot to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetectSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detect_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetectSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go in alphabetical id order. With detect_close present but detect_close_check
      // missing, the block stops at the second lookup and reports detect_close_check.
      id = R.id.detect_close;
      LinearLayout detectClose = ViewBindings.findChildViewById(rootView, id);
      if (detectClose == null) {
        break missingId;
      }

      id = R.id.detect_close_check;
      CheckBox detectCloseCheck = ViewBindings.findChildViewById(rootView, id);
      if (detectCloseCheck == null) {
        break missingId;
      }

      id = R.id.detect_high;
      LinearLayout detectHigh = ViewBindings.findChildViewById(rootView, id);
      if (detectHigh == null) {
        break missingId;
      }

      id = R.id.detect_high_check;
      CheckBox detectHighCheck = ViewBindings.findChildViewById(rootView, id);
      if (detectHighCheck == null) {
        break missingId;
      }

      id = R.id.detect_low;
      LinearLayout detectLow = ViewBindings.findChildViewById(rootView, id);
      if (detectLow == null) {
        break missingId;
      }

      id = R.id.detect_low_check;
      CheckBox detectLowCheck = ViewBindings.findChildViewById(rootView, id);
      if (detectLowCheck == null) {
        break missingId;
      }

      id = R.id.detect_middle;
      LinearLayout detectMiddle = ViewBindings.findChildViewById(rootView, id);
      if (detectMiddle == null) {
        break missingId;
      }

      id = R.id.detect_middle_check;
      CheckBox detectMiddleCheck = ViewBindings.findChildViewById(rootView, id);
      if (detectMiddleCheck == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDetectSettingBinding((LinearLayout) rootView, detectClose,
          detectCloseCheck, detectHigh, detectHighCheck, detectLow, detectLowCheck, detectMiddle,
          detectMiddleCheck, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is thrown rather than returning null, so callers of bind and
    // inflate never need a null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
