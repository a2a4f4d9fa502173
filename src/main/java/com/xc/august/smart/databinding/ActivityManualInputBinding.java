/*
 * Wraps one inflated manual-input layout and exposes its ten required child views as typed,
 * non-null final fields, so callers reach them without repeated id lookups. A caller either
 * inflates the layout through one of the two inflate methods or hands an existing view tree to
 * bind, and both routes end in bind. bind looks up every required id in a fixed order and throws
 * as soon as one is absent, so a half-filled object is never returned.
 */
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
import com.xc.august.smart.widge.WithDelEdiText;

public final class ActivityManualInputBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addDevicePreset;

  @NonNull
  public final TextView bedroom;

  @NonNull
  public final TextView corridor;

  @NonNull
  public final TextView forgetLoginPwd;

  @NonNull
  public final TextView livingRoom;

  @NonNull
  public final TextView manualInputSure;

  @NonNull
  public final TextView setDeviceNameTip;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final WithDelEdiText uniformInput;

  @NonNull
  public final TextView unregisterTip;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null.
   */
  private ActivityManualInputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addDevicePreset, @NonNull TextView bedroom, @NonNull TextView corridor,
      @NonNull TextView forgetLoginPwd, @NonNull TextView livingRoom,
      @NonNull TextView manualInputSure, @NonNull TextView setDeviceNameTip,
      @NonNull CommonToolBar toolbar, @NonNull WithDelEdiText uniformInput,
      @NonNull TextView unregisterTip) {
    this.rootView = rootView;
    this.addDevicePreset = addDevicePreset;
    this.bedroom = bedroom;
    this.corridor = corridor;
    this.forgetLoginPwd = forgetLoginPwd;
    this.livingRoom = livingRoom;
    this.manualInputSure = manualInputSure;
    this.setDeviceNameTip = setDeviceNameTip;
    this.toolbar = toolbar;
    this.uniformInput = uniformInput;
    this.unregisterTip = unregisterTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent and gets no layout params
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand afterward. That way inflate returns
    // the layout's own root rather than the parent, which is what bind needs, while a non-null
    // parent still supplies layout params. A true flag with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_manual_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so the first null result breaks out with id naming
    // exactly the missing view, and the later lookups are skipped. For example, if bedroom is
    // absent, id holds R.id.bedroom and the exception message ends with that id's resource name.
    missingId: {
      id = R.id.add_device_preset;
      LinearLayout addDevicePreset = ViewBindings.findChildViewById(rootView, id);
      if (addDevicePreset == null) {
        break missingId;
      }

      id = R.id.bedroom;
      TextView bedroom = ViewBindings.findChildViewById(rootView, id);
      if (bedroom == null) {
        break missingId;
      }

      id = R.id.corridor;
      TextView corridor = ViewBindings.findChildViewById(rootView, id);
      if (corridor == null) {
        break missingId;
      }

      id = R.id.forget_login_pwd;
      TextView forgetLoginPwd = ViewBindings.findChildViewById(rootView, id);
      if (forgetLoginPwd == null) {
        break missingId;
      }

      id = R.id.living_room;
      TextView livingRoom = ViewBindings.findChildViewById(rootView, id);
      if (livingRoom == null) {
        break missingId;
      }

      id = R.id.manual_input_sure;
      TextView manualInputSure = ViewBindings.findChildViewById(rootView, id);
      if (manualInputSure == null) {
        break missingId;
      }

      id = R.id.set_device_name_tip;
      TextView setDeviceNameTip = ViewBindings.findChildViewById(rootView, id);
      if (setDeviceNameTip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.uniform_input;
      WithDelEdiText uniformInput = ViewBindings.findChildViewById(rootView, id);
      if (uniformInput == null) {
        break missingId;
      }

      id = R.id.unregister_tip;
      TextView unregisterTip = ViewBindings.findChildViewById(rootView, id);
      if (unregisterTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. It runs only after every child is
      // found, so a missing child is reported before any ClassCastException.
      return new ActivityManualInputBinding((LinearLayout) rootView, addDevicePreset, bedroom,
          corridor, forgetLoginPwd, livingRoom, manualInputSure, setDeviceNameTip, toolbar,
          uniformInput, unregisterTip);
    }
    // Reached only through a break. It turns the numeric id into its package:type/entry resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
