/*
 * Gives typed access to the activity_scan layout, whose root is a ConstraintLayout containing ten
 * required children. These include a guideline, a custom ScanMask, a FrameLayout container and
 * several text and row views. Inflation always goes through bind, which checks the children one by
 * one in a fixed order and stops at the first one it cannot find, throwing with that view's
 * resource name. Otherwise bind builds an immutable holder, and getRoot returns the
 * ConstraintLayout to set as content.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.xc.august.smart.widge.ScanMask;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is still a view with an id, so bind requires it like the others.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout manualInput;

  @NonNull
  public final TextView noDid;

  @NonNull
  public final LinearLayout openFlashlight;

  @NonNull
  public final ConstraintLayout scanBottom;

  /**
   * This is found only by id and typed as FrameLayout, and nothing in this class adds children to
   * it.
   */
  @NonNull
  public final FrameLayout scanContainer;

  @NonNull
  public final TextView scanFlashlight;

  @NonNull
  public final ScanMask scanMask;

  @NonNull
  public final TextView scanTip;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityScanBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine,
      @NonNull LinearLayout manualInput, @NonNull TextView noDid,
      @NonNull LinearLayout openFlashlight, @NonNull ConstraintLayout scanBottom,
      @NonNull FrameLayout scanContainer, @NonNull TextView scanFlashlight,
      @NonNull ScanMask scanMask, @NonNull TextView scanTip, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.manualInput = manualInput;
    this.noDid = noDid;
    this.openFlashlight = openFlashlight;
    this.scanBottom = scanBottom;
    this.scanContainer = scanContainer;
    this.scanFlashlight = scanFlashlight;
    this.scanMask = scanMask;
    this.scanTip = scanTip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params while false keeps the layout root as the result.
    // Attaching is done next only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guide_line;
      // findChildViewById searches below rootView only. A view with this id elsewhere in the
      // window is not found.
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.manual_input;
      LinearLayout manualInput = ViewBindings.findChildViewById(rootView, id);
      if (manualInput == null) {
        break missingId;
      }

      id = R.id.no_did;
      TextView noDid = ViewBindings.findChildViewById(rootView, id);
      if (noDid == null) {
        break missingId;
      }

      id = R.id.open_flashlight;
      LinearLayout openFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (openFlashlight == null) {
        break missingId;
      }

      id = R.id.scan_bottom;
      // This nested ConstraintLayout is a child with its own id, unlike the root, which bind never
      // searches for.
      ConstraintLayout scanBottom = ViewBindings.findChildViewById(rootView, id);
      if (scanBottom == null) {
        break missingId;
      }

      id = R.id.scan_container;
      FrameLayout scanContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanContainer == null) {
        break missingId;
      }

      id = R.id.scan_flashlight;
      TextView scanFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (scanFlashlight == null) {
        break missingId;
      }

      id = R.id.scan_mask;
      // The lookup is typed as the custom ScanMask, so a view with this id must be that type or a
      // subclass.
      ScanMask scanMask = ViewBindings.findChildViewById(rootView, id);
      if (scanMask == null) {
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

      // This is reached only after all ten lookups return non-null. The cast requires the inflated
      // root to be a ConstraintLayout.
      return new ActivityScanBinding((ConstraintLayout) rootView, guideLine, manualInput, noDid,
          openFlashlight, scanBottom, scanContainer, scanFlashlight, scanMask, scanTip, toolbar);
    }
    // Lookups stop at the first null. For example, with manual_input missing, id is
    // R.id.manual_input, the eight later ids are never checked, and the message ends in
    // id/manual_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
