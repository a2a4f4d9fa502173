/*
 * Binds the activity_set_device_wifi layout: its root LinearLayout plus five required children,
 * including a CommonToolBar and an InputPwdView. Either inflate overload creates the tree and
 * delegates to bind. bind checks conn_wifi, toolbar, wlan_list, wlan_pwd and wlan_text in that
 * order and constructs the binding only when all five are present. The first missing id ends in a
 * NullPointerException naming it. Because the fields are final, the binding stays attached to the
 * tree it was built from.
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
import com.xc.august.smart.widge.InputPwdView;

public final class ActivitySetDeviceWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connWifi;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final LinearLayout wlanList;

  /**
   * Typed as the project's InputPwdView, so the view with id wlan_pwd in the layout must be of
   * that class for bind to assign it.
   */
  @NonNull
  public final InputPwdView wlanPwd;

  @NonNull
  public final TextView wlanText;

  private ActivitySetDeviceWifiBinding(@NonNull LinearLayout rootView, @NonNull TextView connWifi,
      @NonNull CommonToolBar toolbar, @NonNull LinearLayout wlanList,
      @NonNull InputPwdView wlanPwd, @NonNull TextView wlanText) {
    this.rootView = rootView;
    this.connWifi = connWifi;
    this.toolbar = toolbar;
    this.wlanList = wlanList;
    this.wlanPwd = wlanPwd;
    this.wlanText = wlanText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetDeviceWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetDeviceWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout params; attaching is
    // done by the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_device_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetDeviceWifiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: conn_wifi and toolbar are found but wlan_list is not, so the break leaves id equal
    // to R.id.wlan_list, the exception names wlan_list, and wlan_pwd and wlan_text are never
    // looked up.
    missingId: {
      id = R.id.conn_wifi;
      TextView connWifi = ViewBindings.findChildViewById(rootView, id);
      if (connWifi == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wlan_list;
      LinearLayout wlanList = ViewBindings.findChildViewById(rootView, id);
      if (wlanList == null) {
        break missingId;
      }

      id = R.id.wlan_pwd;
      InputPwdView wlanPwd = ViewBindings.findChildViewById(rootView, id);
      if (wlanPwd == null) {
        break missingId;
      }

      id = R.id.wlan_text;
      TextView wlanText = ViewBindings.findChildViewById(rootView, id);
      if (wlanText == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivitySetDeviceWifiBinding((LinearLayout) rootView, connWifi, toolbar, wlanList,
          wlanPwd, wlanText);
    }
    // Resolves the last id tried into its full resource name so the error message points at the
    // layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
