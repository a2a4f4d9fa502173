/*
 * Binds the activity_share_permission layout: a LinearLayout root and eight required children,
 * among them a RecyclerView, an ImageView and a CommonToolBar. The inflate overloads build the
 * tree and feed its root to bind. bind looks up acl_bottom, rv_acl, share_permission,
 * share_permission_account, share_permission_name, share_permission_portrait, sure_permission and
 * toolbar in that sequence. It creates the binding only when all eight exist and otherwise throws
 * naming the first absent id. The fields are final and set once by the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivitySharePermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aclBottom;

  @NonNull
  public final RecyclerView rvAcl;

  @NonNull
  public final TextView sharePermission;

  @NonNull
  public final TextView sharePermissionAccount;

  @NonNull
  public final TextView sharePermissionName;

  @NonNull
  public final ImageView sharePermissionPortrait;

  @NonNull
  public final TextView surePermission;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Only bind calls this, after every lookup has returned a view, so none of the nine arguments
   * can be null.
   */
  private ActivitySharePermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aclBottom, @NonNull RecyclerView rvAcl,
      @NonNull TextView sharePermission, @NonNull TextView sharePermissionAccount,
      @NonNull TextView sharePermissionName, @NonNull ImageView sharePermissionPortrait,
      @NonNull TextView surePermission, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.aclBottom = aclBottom;
    this.rvAcl = rvAcl;
    this.sharePermission = sharePermission;
    this.sharePermissionAccount = sharePermissionAccount;
    this.sharePermissionName = sharePermissionName;
    this.sharePermissionPortrait = sharePermissionPortrait;
    this.surePermission = surePermission;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root bind was given, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but kept detached; any attaching
    // happens through addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharePermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order decides which id is reported. Example: acl_bottom, rv_acl and share_permission
    // are found but share_permission_account is not, so id holds R.id.share_permission_account and
    // the four later ids are never looked up.
    missingId: {
      id = R.id.acl_bottom;
      LinearLayout aclBottom = ViewBindings.findChildViewById(rootView, id);
      if (aclBottom == null) {
        break missingId;
      }

      id = R.id.rv_acl;
      RecyclerView rvAcl = ViewBindings.findChildViewById(rootView, id);
      if (rvAcl == null) {
        break missingId;
      }

      id = R.id.share_permission;
      TextView sharePermission = ViewBindings.findChildViewById(rootView, id);
      if (sharePermission == null) {
        break missingId;
      }

      id = R.id.share_permission_account;
      TextView sharePermissionAccount = ViewBindings.findChildViewById(rootView, id);
      if (sharePermissionAccount == null) {
        break missingId;
      }

      id = R.id.share_permission_name;
      TextView sharePermissionName = ViewBindings.findChildViewById(rootView, id);
      if (sharePermissionName == null) {
        break missingId;
      }

      id = R.id.share_permission_portrait;
      ImageView sharePermissionPortrait = ViewBindings.findChildViewById(rootView, id);
      if (sharePermissionPortrait == null) {
        break missingId;
      }

      id = R.id.sure_permission;
      TextView surePermission = ViewBindings.findChildViewById(rootView, id);
      if (surePermission == null) {
        break missingId;
      }

      // toolbar is checked last, so a layout missing both rv_acl and toolbar reports rv_acl.
      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Safe to construct because each local here passed its null check; the cast still requires
      // the layout's root to be a LinearLayout.
      return new ActivitySharePermissionBinding((LinearLayout) rootView, aclBottom, rvAcl,
          sharePermission, sharePermissionAccount, sharePermissionName, sharePermissionPortrait,
          surePermission, toolbar);
    }
    // Only reached through a break; getResourceName converts the stored id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
