/*
 * Gives typed access to the activity_scan_code layout, a ConstraintLayout root with a guideline,
 * two LinearLayout rows, a nested ConstraintLayout, two TextViews and a toolbar. inflate hands the
 * tree to bind. bind resolves seven children by id in a fixed order and exposes the root a second
 * time as the root field. It throws naming the first missing id, or returns the holder.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityScanCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout manualInput;

  @NonNull
  public final LinearLayout openFlashlight;

  /**
   * This is the same object that getRoot returns, because bind sets both from the one rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout scanBottom;

  @NonNull
  public final TextView scanFlashlight;

  @NonNull
  public final TextView scanTip;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityScanCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine,
      @NonNull LinearLayout manualInput, @NonNull LinearLayout openFlashlight,
      @NonNull ConstraintLayout root, @NonNull ConstraintLayout scanBottom,
      @NonNull TextView scanFlashlight, @NonNull TextView scanTip,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.manualInput = manualInput;
    this.openFlashlight = openFlashlight;
    this.root = root;
    this.scanBottom = scanBottom;
    this.scanFlashlight = scanFlashlight;
    this.scanTip = scanTip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout's own root, while parent still decides its layout
    // params. Adding it to parent afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_scan_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCodeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.manual_input;
      LinearLayout manualInput = ViewBindings.findChildViewById(rootView, id);
      if (manualInput == null) {
        break missingId;
      }

      id = R.id.open_flashlight;
      LinearLayout openFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (openFlashlight == null) {
        break missingId;
      }

      // The root's own id cannot be found by the child search, so the root is cast and reused. A
      // root of another type throws ClassCastException here, before scan_bottom is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scan_bottom;
      ConstraintLayout scanBottom = ViewBindings.findChildViewById(rootView, id);
      if (scanBottom == null) {
        break missingId;
      }

      id = R.id.scan_flashlight;
      TextView scanFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (scanFlashlight == null) {
        break missingId;
      }

      id = R.id.scan_tip;
      TextView scanTip = ViewBindings.findChildViewById(rootView, id);
      if (scanTip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root behind getRoot and once as the public
      // root field.
      return new ActivityScanCodeBinding((ConstraintLayout) rootView, guideLine, manualInput,
          openFlashlight, root, scanBottom, scanFlashlight, scanTip, toolbar);
    }
    // For example, if scan_flashlight is missing, id was last set to R.id.scan_flashlight, so the
    // message ends in id/scan_flashlight even if scan_tip is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
