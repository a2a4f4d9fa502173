/*
 * Holds typed references to the views of the dialog_wifi_info_check layout: a CardView root and
 * four TextViews named cancel, ssidCheck, ssidPwdCheck and sure. inflate builds the tree and hands
 * it to bind. bind finds each child by id and returns a binding only when all four exist;
 * otherwise it throws and names the first one missing.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogWifiInfoCheckBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ssidCheck;

  @NonNull
  public final TextView ssidPwdCheck;

  @NonNull
  public final TextView sure;

  private DialogWifiInfoCheckBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView ssidCheck, @NonNull TextView ssidPwdCheck, @NonNull TextView sure) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ssidCheck = ssidCheck;
    this.ssidPwdCheck = ssidPwdCheck;
    this.sure = sure;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiInfoCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. When attachToParent is true, the root is
   * added to parent afterwards, which needs parent to be non-null.
   */
  @NonNull
  public static DialogWifiInfoCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wifi_info_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiInfoCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order cancel, ssid_check, ssid_pwd_check, sure, and id is set before each
    // one, so a failure reports the earliest absent view in that order and skips the rest.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ssid_check;
      TextView ssidCheck = ViewBindings.findChildViewById(rootView, id);
      if (ssidCheck == null) {
        break missingId;
      }

      id = R.id.ssid_pwd_check;
      TextView ssidPwdCheck = ViewBindings.findChildViewById(rootView, id);
      if (ssidPwdCheck == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type fails this cast with a
      // ClassCastException, not the missing-view exception.
      return new DialogWifiInfoCheckBinding((CardView) rootView, cancel, ssidCheck, ssidPwdCheck,
          sure);
    }
    // The numeric id left over from the failed lookup becomes a readable resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
