/*
 * Binds the item_wallet_service layout, a ConstraintLayout root with an ImageView and four
 * TextViews for name, renew, time and type. Both inflate overloads inflate the layout unattached
 * and pass it to bind. bind resolves the five children one after another and either wraps them all
 * or throws a NullPointerException naming the first missing id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemWalletServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView walletServiceImg;

  @NonNull
  public final TextView walletServiceName;

  @NonNull
  public final TextView walletServiceRenew;

  @NonNull
  public final TextView walletServiceTime;

  @NonNull
  public final TextView walletServiceType;

  /**
   * All six arguments are required non-null, and bind only reaches this call once every lookup has
   * succeeded.
   */
  private ItemWalletServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView walletServiceImg, @NonNull TextView walletServiceName,
      @NonNull TextView walletServiceRenew, @NonNull TextView walletServiceTime,
      @NonNull TextView walletServiceType) {
    this.rootView = rootView;
    this.walletServiceImg = walletServiceImg;
    this.walletServiceName = walletServiceName;
    this.walletServiceRenew = walletServiceRenew;
    this.walletServiceTime = walletServiceTime;
    this.walletServiceType = walletServiceType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so the returned root is the item view.
    // Attaching happens below, and a null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.item_wallet_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletServiceBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Lookup order is img, name, renew, time, type. For example, a layout lacking both renew and
    // type reports wallet_service_renew.
    missingId: {
      id = R.id.wallet_service_img;
      ImageView walletServiceImg = ViewBindings.findChildViewById(rootView, id);
      if (walletServiceImg == null) {
        break missingId;
      }

      id = R.id.wallet_service_name;
      TextView walletServiceName = ViewBindings.findChildViewById(rootView, id);
      if (walletServiceName == null) {
        break missingId;
      }

      id = R.id.wallet_service_renew;
      TextView walletServiceRenew = ViewBindings.findChildViewById(rootView, id);
      if (walletServiceRenew == null) {
        break missingId;
      }

      id = R.id.wallet_service_time;
      TextView walletServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (walletServiceTime == null) {
        break missingId;
      }

      id = R.id.wallet_service_type;
      TextView walletServiceType = ViewBindings.findChildViewById(rootView, id);
      if (walletServiceType == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout raises
      // ClassCastException only after all five children were found.
      return new ItemWalletServiceBinding((ConstraintLayout) rootView, walletServiceImg,
          walletServiceName, walletServiceRenew, walletServiceTime, walletServiceType);
    }
    // getResourceName turns the integer id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
