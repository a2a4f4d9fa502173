/*
 * Binds the activity_share_user_info layout: its LinearLayout root and six required children,
 * including a clickable LinearLayout, an ImageView and a CommonToolBar. Both inflate overloads
 * build the tree and forward the root to bind. bind finds info_click_portrait, set_permission,
 * share_account, share_name, share_portrait and toolbar in turn and passes them to the private
 * constructor. A missing id stops the lookups at that point and raises a NullPointerException
 * naming it. The fields are final, so the binding cannot be redirected to another tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityShareUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout infoClickPortrait;

  @NonNull
  public final TextView setPermission;

  @NonNull
  public final TextView shareAccount;

  @NonNull
  public final TextView shareName;

  @NonNull
  public final ImageView sharePortrait;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Only reachable from bind after all six lookups succeeded, so every stored reference is
   * non-null.
   */
  private ActivityShareUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout infoClickPortrait, @NonNull TextView setPermission,
      @NonNull TextView shareAccount, @NonNull TextView shareName,
      @NonNull ImageView sharePortrait, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.infoClickPortrait = infoClickPortrait;
    this.setPermission = setPermission;
    this.shareAccount = shareAccount;
    this.shareName = shareName;
    this.sharePortrait = sharePortrait;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root without attaching it; attaching happens only
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareUserInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: info_click_portrait, set_permission and share_account resolve but share_name does
    // not, so id holds R.id.share_name and share_portrait and toolbar are never searched.
    missingId: {
      id = R.id.info_click_portrait;
      LinearLayout infoClickPortrait = ViewBindings.findChildViewById(rootView, id);
      if (infoClickPortrait == null) {
        break missingId;
      }

      id = R.id.set_permission;
      TextView setPermission = ViewBindings.findChildViewById(rootView, id);
      if (setPermission == null) {
        break missingId;
      }

      id = R.id.share_account;
      TextView shareAccount = ViewBindings.findChildViewById(rootView, id);
      if (shareAccount == null) {
        break missingId;
      }

      id = R.id.share_name;
      TextView shareName = ViewBindings.findChildViewById(rootView, id);
      if (shareName == null) {
        break missingId;
      }

      id = R.id.share_portrait;
      ImageView sharePortrait = ViewBindings.findChildViewById(rootView, id);
      if (sharePortrait == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every child is present by this point; the cast still throws a ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityShareUserInfoBinding((LinearLayout) rootView, infoClickPortrait,
          setPermission, shareAccount, shareName, sharePortrait, toolbar);
    }
    // The stored id becomes its package:type/entry name, so the exception names the missing layout
    // entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
