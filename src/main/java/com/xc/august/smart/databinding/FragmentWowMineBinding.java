/*
 * Holds typed references to the views of the fragment_wow_mine layout: three clickable rows,
 * nickname and phone text, a portrait image and a constraint container. Both inflate overloads
 * lead into bind. bind resolves each child by id in a fixed order, then either builds the object
 * through the private constructor or throws naming the first id it could not find. The root itself
 * is not looked up, only cast to LinearLayout.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

/**
 * A view binding class for the layout file {@code fragment_wow_mine.xml}.
 */
public final class FragmentWowMineBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view passed to bind, not one found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mineClickAbout;

  @NonNull
  public final LinearLayout mineClickAfterSalesService;

  @NonNull
  public final LinearLayout mineClickShare;

  @NonNull
  public final TextView mineNickname;

  @NonNull
  public final TextView minePhone;

  @NonNull
  public final ImageView minePortrait;

  @NonNull
  public final ConstraintLayout toPersonalInformation;

  /**
   * The parameters after rootView follow the order of the lookups in bind. Several share the type
   * LinearLayout or TextView, so reordering them would still compile.
   */
  private FragmentWowMineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mineClickAbout,
      @NonNull LinearLayout mineClickAfterSalesService, @NonNull LinearLayout mineClickShare,
      @NonNull TextView mineNickname, @NonNull TextView minePhone, @NonNull ImageView minePortrait,
      @NonNull ConstraintLayout toPersonalInformation) {
    this.rootView = rootView;
    this.mineClickAbout = mineClickAbout;
    this.mineClickAfterSalesService = mineClickAfterSalesService;
    this.mineClickShare = mineClickShare;
    this.mineNickname = mineNickname;
    this.minePhone = minePhone;
    this.minePortrait = minePortrait;
    this.toPersonalInformation = toPersonalInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWowMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWowMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand below means bind gets the layout's own root.
    // An attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_wow_mine, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWowMineBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so on any break the code after the block knows
    // which view was missing.
    missingId: {
      id = R.id.mine_click_about;
      LinearLayout mineClickAbout = ViewBindings.findChildViewById(rootView, id);
      if (mineClickAbout == null) {
        break missingId;
      }

      id = R.id.mine_click_after_sales_service;
      LinearLayout mineClickAfterSalesService = ViewBindings.findChildViewById(rootView, id);
      if (mineClickAfterSalesService == null) {
        break missingId;
      }

      id = R.id.mine_click_share;
      LinearLayout mineClickShare = ViewBindings.findChildViewById(rootView, id);
      if (mineClickShare == null) {
        break missingId;
      }

      id = R.id.mine_nickname;
      TextView mineNickname = ViewBindings.findChildViewById(rootView, id);
      if (mineNickname == null) {
        break missingId;
      }

      id = R.id.mine_phone;
      TextView minePhone = ViewBindings.findChildViewById(rootView, id);
      if (minePhone == null) {
        break missingId;
      }

      id = R.id.mine_portrait;
      ImageView minePortrait = ViewBindings.findChildViewById(rootView, id);
      if (minePortrait == null) {
        break missingId;
      }

      id = R.id.to_personal_information;
      // The assignment casts the found view to the declared type. A view with this id but of
      // another class throws ClassCastException instead of reaching the missing-id path.
      ConstraintLayout toPersonalInformation = ViewBindings.findChildViewById(rootView, id);
      if (toPersonalInformation == null) {
        break missingId;
      }

      // Reached only when all seven children were found. The root is cast, so a root of another
      // type throws ClassCastException.
      return new FragmentWowMineBinding((LinearLayout) rootView, mineClickAbout,
          mineClickAfterSalesService, mineClickShare, mineNickname, minePhone, minePortrait,
          toPersonalInformation);
    }
    // Example: if the three rows and mine_nickname are found but mine_phone is absent, id is
    // R.id.mine_phone and the message gives its full resource name. Later ids such as
    // mine_portrait are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
