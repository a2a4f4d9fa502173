/*
 * Collects the activity_door_user_config_new layout's LinearLayout root and ten required
 * descendants into final public fields: a CheckBox, an EditText, a FrameLayout, three
 * LinearLayouts, three TextViews and a CommonToolBar. Callers get an instance from inflate, which
 * builds the tree and delegates to bind, or they call bind on a tree they already hold. bind
 * resolves the children in a fixed order and calls the private constructor only when all are
 * found. An absent child ends bind with a NullPointerException naming its resource, so every field
 * of a returned binding is set.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityDoorUserConfigNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbPassword;

  @NonNull
  public final TextView doorUserConfigNewSure;

  @NonNull
  public final FrameLayout eyePwd;

  @NonNull
  public final LinearLayout periodOfValidity;

  @NonNull
  public final TextView periodOfValidityTime;

  @NonNull
  public final LinearLayout pw;

  @NonNull
  public final EditText pwd;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final LinearLayout userType;

  @NonNull
  public final TextView userTypeText;

  /**
   * Reached only from bind, after each argument has passed its null check. The fields are final,
   * so the binding keeps these exact view objects for its whole lifetime.
   */
  private ActivityDoorUserConfigNewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbPassword, @NonNull TextView doorUserConfigNewSure,
      @NonNull FrameLayout eyePwd, @NonNull LinearLayout periodOfValidity,
      @NonNull TextView periodOfValidityTime, @NonNull LinearLayout pw, @NonNull EditText pwd,
      @NonNull CommonToolBar toolbar, @NonNull LinearLayout userType,
      @NonNull TextView userTypeText) {
    this.rootView = rootView;
    this.cbPassword = cbPassword;
    this.doorUserConfigNewSure = doorUserConfigNewSure;
    this.eyePwd = eyePwd;
    this.periodOfValidity = periodOfValidity;
    this.periodOfValidityTime = periodOfValidityTime;
    this.pw = pw;
    this.pwd = pwd;
    this.toolbar = toolbar;
    this.userType = userType;
    this.userTypeText = userTypeText;
  }

  /**
   * Returns the root given to bind, typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-derived layout params
   * until a caller adds it somewhere.
   */
  @NonNull
  public static ActivityDoorUserConfigNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoorUserConfigNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent is still used to build matching
    // layout params for the root. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_door_user_config_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoorUserConfigNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The lookups run in a fixed order, so when several children are absent the exception names
    // the first one checked. For example, if both pw and user_type_text are missing, id still
    // holds the pw id at the break, and pw is the one reported.
    missingId: {
      id = R.id.cb_password;
      CheckBox cbPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbPassword == null) {
        break missingId;
      }

      id = R.id.door_user_config_new_sure;
      TextView doorUserConfigNewSure = ViewBindings.findChildViewById(rootView, id);
      if (doorUserConfigNewSure == null) {
        break missingId;
      }

      id = R.id.eye_pwd;
      FrameLayout eyePwd = ViewBindings.findChildViewById(rootView, id);
      if (eyePwd == null) {
        break missingId;
      }

      id = R.id.period_of_validity;
      LinearLayout periodOfValidity = ViewBindings.findChildViewById(rootView, id);
      if (periodOfValidity == null) {
        break missingId;
      }

      id = R.id.period_of_validity_time;
      TextView periodOfValidityTime = ViewBindings.findChildViewById(rootView, id);
      if (periodOfValidityTime == null) {
        break missingId;
      }

      id = R.id.pw;
      LinearLayout pw = ViewBindings.findChildViewById(rootView, id);
      if (pw == null) {
        break missingId;
      }

      id = R.id.pwd;
      EditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_type;
      LinearLayout userType = ViewBindings.findChildViewById(rootView, id);
      if (userType == null) {
        break missingId;
      }

      id = R.id.user_type_text;
      TextView userTypeText = ViewBindings.findChildViewById(rootView, id);
      if (userTypeText == null) {
        break missingId;
      }

      // The root is cast only on the success path; a root of another type gives ClassCastException
      // after all ten lookups have passed.
      return new ActivityDoorUserConfigNewBinding((LinearLayout) rootView, cbPassword,
          doorUserConfigNewSure, eyePwd, periodOfValidity, periodOfValidityTime, pw, pwd, toolbar,
          userType, userTypeText);
    }
    // getResourceName turns the int id back into its full package:type/entry name so the message
    // can be read. It runs only when a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
