package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.InputPwdView2;

/**
 * A view binding for the activity_change_pwd.xml layout file. Provides direct references
 * to all views in the layout with an ID.
 * <p>
 * To get an instance of this class, call {@link #inflate(LayoutInflater)} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}. To bind to an already-inflated view, call
 * {@link #bind(View)}.
 */
public final class ActivityChangePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changePwdSure;

  @NonNull
  public final InputPwdView2 newPwd;

  @NonNull
  public final TextView originalPhone;

  @NonNull
  public final InputPwdView2 originalPwd;

  @NonNull
  public final TextView toCodeVerify;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityChangePwdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changePwdSure, @NonNull InputPwdView2 newPwd,
      @NonNull TextView originalPhone, @NonNull InputPwdView2 originalPwd,
      @NonNull TextView toCodeVerify, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.changePwdSure = changePwdSure;
    this.newPwd = newPwd;
    this.originalPhone = originalPhone;
    this.originalPwd = originalPwd;
    this.toCodeVerify = toCodeVerify;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   */
  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied and nothing is attached.
    return ActivityChangePwdBinding.inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the parent should have this layout attached as a child.
   */
  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so parent only supplies layout params. The view is added below,
    // which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityChangePwdBinding.bind(root);
  }

  /**
   * Binds the provided view to produce the layout for this class.
   *
   * @param rootView The root view of the hierarchy to bind to create the new object instance.
   */
  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // IDs are checked in field order; when several are absent the message names the first, e.g.
      // change_pwd_sure before toolbar.
      id = R.id.change_pwd_sure;
      TextView changePwdSure = ViewBindings.findChildViewById(rootView, id);
      if (changePwdSure == null) {
        break missingId;
      }

      // new_pwd and original_pwd are both InputPwdView2. Only presence and type are checked, so
      // swapped IDs in the layout would silently swap these fields.
      id = R.id.new_pwd;
      InputPwdView2 newPwd = ViewBindings.findChildViewById(rootView, id);
      if (newPwd == null) {
        break missingId;
      }

      id = R.id.original_phone;
      TextView originalPhone = ViewBindings.findChildViewById(rootView, id);
      if (originalPhone == null) {
        break missingId;
      }

      id = R.id.original_pwd;
      InputPwdView2 originalPwd = ViewBindings.findChildViewById(rootView, id);
      if (originalPwd == null) {
        break missingId;
      }

      id = R.id.to_code_verify;
      TextView toCodeVerify = ViewBindings.findChildViewById(rootView, id);
      if (toCodeVerify == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Cast only after all six children are found; a root other than LinearLayout throws
      // ClassCastException here.
      return new ActivityChangePwdBinding((LinearLayout) rootView, changePwdSure, newPwd,
          originalPhone, originalPwd, toCodeVerify, toolbar);
    }
    // id is the lookup that just returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
