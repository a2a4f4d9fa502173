/*
 * Binds the item_wallet_consume_one layout, a ConstraintLayout root with one ImageView and three
 * TextViews for money, name and time. Callers inflate it through either overload or pass an
 * existing view to bind. bind finds each child by id in declaration order and stops at the first
 * missing one by throwing a NullPointerException with that id's resource name.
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

public final class ItemWalletConsumeOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftCircle;

  @NonNull
  public final TextView walletConsumeMoney;

  @NonNull
  public final TextView walletConsumeName;

  @NonNull
  public final TextView walletConsumeTime;

  /**
   * Private, so bind is the only place that builds this binding, and it does so only after all
   * four lookups succeed.
   */
  private ItemWalletConsumeOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftCircle, @NonNull TextView walletConsumeMoney,
      @NonNull TextView walletConsumeName, @NonNull TextView walletConsumeTime) {
    this.rootView = rootView;
    this.leftCircle = leftCircle;
    this.walletConsumeMoney = walletConsumeMoney;
    this.walletConsumeName = walletConsumeName;
    this.walletConsumeTime = walletConsumeTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletConsumeOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletConsumeOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wallet_consume_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletConsumeOneBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Order matters for the message: with left_circle present but both money and time absent, the
    // error names wallet_consume_money.
    missingId: {
      id = R.id.left_circle;
      // The generic return is cast to the declared type here. A view with this id of a different
      // class therefore fails with ClassCastException instead of the missing-id error.
      ImageView leftCircle = ViewBindings.findChildViewById(rootView, id);
      if (leftCircle == null) {
        break missingId;
      }

      id = R.id.wallet_consume_money;
      TextView walletConsumeMoney = ViewBindings.findChildViewById(rootView, id);
      if (walletConsumeMoney == null) {
        break missingId;
      }

      id = R.id.wallet_consume_name;
      TextView walletConsumeName = ViewBindings.findChildViewById(rootView, id);
      if (walletConsumeName == null) {
        break missingId;
      }

      id = R.id.wallet_consume_time;
      TextView walletConsumeTime = ViewBindings.findChildViewById(rootView, id);
      if (walletConsumeTime == null) {
        break missingId;
      }

      return new ItemWalletConsumeOneBinding((ConstraintLayout) rootView, leftCircle,
          walletConsumeMoney, walletConsumeName, walletConsumeTime);
    }
    // id holds the last value assigned before the break, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
