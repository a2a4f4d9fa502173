/*
 * Binds the views of the member-scan layout so callers reach them through typed final fields
 * instead of repeated lookups. The inflate methods build the view tree and pass its root to bind,
 * and bind can also be called on a tree that is already inflated. bind looks up each required id
 * under the root and builds the object only once all thirteen views are found. Because the
 * constructor is private, every instance comes from bind and has no null field; getRoot hands back
 * the top ConstraintLayout.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.ScanMask;

public final class ActivityFamilyAddMemberScanBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout only after every child lookup succeeds, so a root
   * of another type throws ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once, in the constructor, from a lookup in bind that was checked
   * for null, so callers can use it without null checks.
   */
  @NonNull
  public final LinearLayout familyCountryCode;

  @NonNull
  public final LinearLayout familyInputAccountL;

  @NonNull
  public final ImageView familyInputCloseV;

  @NonNull
  public final LinearLayout familyManualInput;

  @NonNull
  public final LinearLayout familyOpenFlashlight;

  @NonNull
  public final ConstraintLayout familyScanBottom;

  @NonNull
  public final FrameLayout familyScanContainer;

  @NonNull
  public final ScanMask familyScanMask;

  @NonNull
  public final TextView familyShareAdd;

  @NonNull
  public final EditText familyShareToAccount;

  @NonNull
  public final TextView familyTextCountryCode;

  @NonNull
  public final TextView scanFlashlight;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Stores the views found by bind and checks nothing itself, so the non-null guarantee rests on
   * bind being the only caller.
   */
  private ActivityFamilyAddMemberScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout familyCountryCode, @NonNull LinearLayout familyInputAccountL,
      @NonNull ImageView familyInputCloseV, @NonNull LinearLayout familyManualInput,
      @NonNull LinearLayout familyOpenFlashlight, @NonNull ConstraintLayout familyScanBottom,
      @NonNull FrameLayout familyScanContainer, @NonNull ScanMask familyScanMask,
      @NonNull TextView familyShareAdd, @NonNull EditText familyShareToAccount,
      @NonNull TextView familyTextCountryCode, @NonNull TextView scanFlashlight,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.familyCountryCode = familyCountryCode;
    this.familyInputAccountL = familyInputAccountL;
    this.familyInputCloseV = familyInputCloseV;
    this.familyManualInput = familyManualInput;
    this.familyOpenFlashlight = familyOpenFlashlight;
    this.familyScanBottom = familyScanBottom;
    this.familyScanContainer = familyScanContainer;
    this.familyScanMask = familyScanMask;
    this.familyShareAdd = familyShareAdd;
    this.familyShareToAccount = familyShareToAccount;
    this.familyTextCountryCode = familyTextCountryCode;
    this.scanFlashlight = scanFlashlight;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivityFamilyAddMemberScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyAddMemberScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attachToRoot stays
    // false so inflate returns this layout's root rather than the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.activity_family_add_member_scan, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyAddMemberScanBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block to the error below.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup returned null, which is the id the error names.
    missingId: {
      id = R.id.family_country_code;
      LinearLayout familyCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (familyCountryCode == null) {
        break missingId;
      }

      id = R.id.family_input_account_l;
      LinearLayout familyInputAccountL = ViewBindings.findChildViewById(rootView, id);
      if (familyInputAccountL == null) {
        break missingId;
      }

      id = R.id.family_input_close_v;
      ImageView familyInputCloseV = ViewBindings.findChildViewById(rootView, id);
      if (familyInputCloseV == null) {
        break missingId;
      }

      id = R.id.family_manual_input;
      LinearLayout familyManualInput = ViewBindings.findChildViewById(rootView, id);
      if (familyManualInput == null) {
        break missingId;
      }

      id = R.id.family_open_flashlight;
      LinearLayout familyOpenFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (familyOpenFlashlight == null) {
        break missingId;
      }

      id = R.id.family_scan_bottom;
      ConstraintLayout familyScanBottom = ViewBindings.findChildViewById(rootView, id);
      if (familyScanBottom == null) {
        break missingId;
      }

      id = R.id.family_scan_container;
      FrameLayout familyScanContainer = ViewBindings.findChildViewById(rootView, id);
      if (familyScanContainer == null) {
        break missingId;
      }

      id = R.id.family_scan_mask;
      ScanMask familyScanMask = ViewBindings.findChildViewById(rootView, id);
      if (familyScanMask == null) {
        break missingId;
      }

      id = R.id.family_share_add;
      TextView familyShareAdd = ViewBindings.findChildViewById(rootView, id);
      if (familyShareAdd == null) {
        break missingId;
      }

      id = R.id.family_share_to_account;
      EditText familyShareToAccount = ViewBindings.findChildViewById(rootView, id);
      if (familyShareToAccount == null) {
        break missingId;
      }

      id = R.id.family_text_country_code;
      TextView familyTextCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (familyTextCountryCode == null) {
        break missingId;
      }

      id = R.id.scan_flashlight;
      TextView scanFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (scanFlashlight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFamilyAddMemberScanBinding((ConstraintLayout) rootView,
          familyCountryCode, familyInputAccountL, familyInputCloseV, familyManualInput,
          familyOpenFlashlight, familyScanBottom, familyScanContainer, familyScanMask,
          familyShareAdd, familyShareToAccount, familyTextCountryCode, scanFlashlight, toolbar);
    }
    // getResourceName gives the full package:type/entry name. For example, if family_scan_mask is
    // the first lookup to return null, id still holds R.id.family_scan_mask and the message ends
    // in ":id/family_scan_mask". Checks run in order, so a layout lacking both family_share_add
    // and toolbar reports only family_share_add.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means bind never yields a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
