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
import com.xc.august.smart.widge.EditVerifyCode2;
import com.xc.august.smart.widge.WithDelEdiText;

/**
 * A view binding for the activity_change_phone.xml layout file. Provides direct references
 * to all views in the layout with an ID.
 * <p>
 * To get an instance of this class, call {@link #inflate(LayoutInflater)} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}. To bind to an already-inflated view, call
 * {@link #bind(View)}.
 */
public final class ActivityChangePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changePhoneSure;

  @NonNull
  public final EditVerifyCode2 newCode;

  @NonNull
  public final WithDelEdiText newPhone;

  @NonNull
  public final EditVerifyCode2 originalCode;

  @NonNull
  public final TextView originalPhone;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityChangePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changePhoneSure, @NonNull EditVerifyCode2 newCode,
      @NonNull WithDelEdiText newPhone, @NonNull EditVerifyCode2 originalCode,
      @NonNull TextView originalPhone, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.changePhoneSure = changePhoneSure;
    this.newCode = newCode;
    this.newPhone = newPhone;
    this.originalCode = originalCode;
    this.originalPhone = originalPhone;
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
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied and nothing is attached.
    return ActivityChangePhoneBinding.inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the parent should have this layout attached as a child.
   */
  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater uses parent only for layout params. The view is
    // added below, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityChangePhoneBinding.bind(root);
  }

  /**
   * Binds the provided view to produce the layout for this class.
   *
   * @param rootView The root view of the hierarchy to bind to create the new object instance.
   */
  @NonNull
  public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // IDs are checked in field order; when several are absent the message names the first, e.g.
      // change_phone_sure before toolbar.
      id = R.id.change_phone_sure;
      TextView changePhoneSure = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneSure == null) {
        break missingId;
      }

      // new_code and original_code share the type EditVerifyCode2. Only presence and type are
      // checked, so swapped IDs in the layout would silently swap these fields.
      id = R.id.new_code;
      EditVerifyCode2 newCode = ViewBindings.findChildViewById(rootView, id);
      if (newCode == null) {
        break missingId;
      }

      id = R.id.new_phone;
      WithDelEdiText newPhone = ViewBindings.findChildViewById(rootView, id);
      if (newPhone == null) {
        break missingId;
      }

      id = R.id.original_code;
      EditVerifyCode2 originalCode = ViewBindings.findChildViewById(rootView, id);
      if (originalCode == null) {
        break missingId;
      }

      id = R.id.original_phone;
      TextView originalPhone = ViewBindings.findChildViewById(rootView, id);
      if (originalPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Cast only after all six children are found; a root other than LinearLayout throws
      // ClassCastException here.
      return new ActivityChangePhoneBinding((LinearLayout) rootView, changePhoneSure, newCode,
          newPhone, originalCode, originalPhone, toolbar);
    }
    // id is the lookup that just returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
