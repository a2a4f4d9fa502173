/*
 * Binds the activity_wlan_get layout, whose root is a LinearLayout, to thirteen typed view fields:
 * several TextViews, a toolbar, the wifi24 and wifi5 image and text pairs, a nested LinearLayout,
 * an EditText with a FrameLayout and CheckBox, and a wlanQrcodeNext text. The inflate overloads
 * create the root and pass it to bind. bind looks up the thirteen ids in name order and builds the
 * binding only when all are present, otherwise throwing with the first absent id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityWlanGetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView apMode;

  @NonNull
  public final TextView ssid;

  @NonNull
  public final TextView tip5g;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final ImageView wifi24Img;

  @NonNull
  public final TextView wifi24Text;

  @NonNull
  public final ImageView wifi5Img;

  @NonNull
  public final TextView wifi5Text;

  /**
   * wlanList is a LinearLayout inside the tree. It is distinct from the private rootView, which is
   * also a LinearLayout but is reached only through getRoot.
   */
  @NonNull
  public final LinearLayout wlanList;

  @NonNull
  public final EditText wlanPassword;

  @NonNull
  public final FrameLayout wlanPasswordEye;

  @NonNull
  public final CheckBox wlanPasswordEyeCk;

  @NonNull
  public final TextView wlanQrcodeNext;

  /**
   * The constructor is private and takes every view as non-null, so any instance comes from bind
   * with all fields set.
   */
  private ActivityWlanGetBinding(@NonNull LinearLayout rootView, @NonNull TextView apMode,
      @NonNull TextView ssid, @NonNull TextView tip5g, @NonNull CommonToolBar toolbar,
      @NonNull ImageView wifi24Img, @NonNull TextView wifi24Text, @NonNull ImageView wifi5Img,
      @NonNull TextView wifi5Text, @NonNull LinearLayout wlanList, @NonNull EditText wlanPassword,
      @NonNull FrameLayout wlanPasswordEye, @NonNull CheckBox wlanPasswordEyeCk,
      @NonNull TextView wlanQrcodeNext) {
    this.rootView = rootView;
    this.apMode = apMode;
    this.ssid = ssid;
    this.tip5g = tip5g;
    this.toolbar = toolbar;
    this.wifi24Img = wifi24Img;
    this.wifi24Text = wifi24Text;
    this.wifi5Img = wifi5Img;
    this.wifi5Text = wifi5Text;
    this.wlanList = wlanList;
    this.wlanPassword = wlanPassword;
    this.wlanPasswordEye = wlanPasswordEye;
    this.wlanPasswordEyeCk = wlanPasswordEyeCk;
    this.wlanQrcodeNext = wlanQrcodeNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWlanGetBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root is returned detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWlanGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from returning parent or attaching the root on its own. The
    // explicit addView below attaches it only when asked, and parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.activity_wlan_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWlanGetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.ap_mode;
      // Every step writes id before searching, which is how the exception below learns the failing
      // id. A match of a different class throws ClassCastException here instead.
      TextView apMode = ViewBindings.findChildViewById(rootView, id);
      if (apMode == null) {
        break missingId;
      }

      id = R.id.ssid;
      TextView ssid = ViewBindings.findChildViewById(rootView, id);
      if (ssid == null) {
        break missingId;
      }

      id = R.id.tip_5g;
      TextView tip5g = ViewBindings.findChildViewById(rootView, id);
      if (tip5g == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wifi_24_img;
      ImageView wifi24Img = ViewBindings.findChildViewById(rootView, id);
      if (wifi24Img == null) {
        break missingId;
      }

      id = R.id.wifi_24_text;
      TextView wifi24Text = ViewBindings.findChildViewById(rootView, id);
      if (wifi24Text == null) {
        break missingId;
      }

      id = R.id.wifi_5_img;
      ImageView wifi5Img = ViewBindings.findChildViewById(rootView, id);
      if (wifi5Img == null) {
        break missingId;
      }

      id = R.id.wifi_5_text;
      TextView wifi5Text = ViewBindings.findChildViewById(rootView, id);
      if (wifi5Text == null) {
        break missingId;
      }

      // Order is by id name, so wlan_list is checked before wlan_password. If both are missing,
      // the message names wlan_list.
      id = R.id.wlan_list;
      LinearLayout wlanList = ViewBindings.findChildViewById(rootView, id);
      if (wlanList == null) {
        break missingId;
      }

      id = R.id.wlan_password;
      EditText wlanPassword = ViewBindings.findChildViewById(rootView, id);
      if (wlanPassword == null) {
        break missingId;
      }

      id = R.id.wlan_password_eye;
      FrameLayout wlanPasswordEye = ViewBindings.findChildViewById(rootView, id);
      if (wlanPasswordEye == null) {
        break missingId;
      }

      id = R.id.wlan_password_eye_ck;
      CheckBox wlanPasswordEyeCk = ViewBindings.findChildViewById(rootView, id);
      if (wlanPasswordEyeCk == null) {
        break missingId;
      }

      id = R.id.wlan_qrcode_next;
      TextView wlanQrcodeNext = ViewBindings.findChildViewById(rootView, id);
      if (wlanQrcodeNext == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; a root of any other type fails here after
      // all thirteen lookups have succeeded.
      return new ActivityWlanGetBinding((LinearLayout) rootView, apMode, ssid, tip5g, toolbar,
          wifi24Img, wifi24Text, wifi5Img, wifi5Text, wlanList, wlanPassword, wlanPasswordEye,
          wlanPasswordEyeCk, wlanQrcodeNext);
    }
    // getResourceName yields the package:type/entry form of the failing id, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
