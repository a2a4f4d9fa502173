/*
 * Maps the activity_wallet layout onto typed fields: a back image, two total-amount texts, a
 * ConstraintLayout header, a ViewPager with its SlidingTabLayout, and a top-up text, all under a
 * LinearLayout root. Both inflate paths end in bind, which looks up the seven views by id in turn.
 * It either builds the binding with all of them or throws, naming the first one it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.tab.SlidingTabLayout;

public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final ConstraintLayout walletHeader;

  @NonNull
  public final ViewPager walletPager;

  @NonNull
  public final SlidingTabLayout walletTab;

  @NonNull
  public final TextView walletTopUp;

  private ActivityWalletBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView totalAmount, @NonNull TextView tvTotalAmount,
      @NonNull ConstraintLayout walletHeader, @NonNull ViewPager walletPager,
      @NonNull SlidingTabLayout walletTab, @NonNull TextView walletTopUp) {
    this.rootView = rootView;
    this.back = back;
    this.totalAmount = totalAmount;
    this.tvTotalAmount = tvTotalAmount;
    this.walletHeader = walletHeader;
    this.walletPager = walletPager;
    this.walletTab = walletTab;
    this.walletTopUp = walletTopUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it to its own hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the inflated root instead of parent, which is what bind
    // needs. Attachment happens separately afterwards, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.back;
      // Each id is stored in id before its lookup, so when the labeled block is left early, id
      // names exactly the view that failed. The found view is cast to the declared type, so a view
      // with this id but another class raises ClassCastException.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.wallet_header;
      ConstraintLayout walletHeader = ViewBindings.findChildViewById(rootView, id);
      if (walletHeader == null) {
        break missingId;
      }

      // Lookups run in id-name order. If wallet_header and wallet_pager were both absent, the
      // exception would name wallet_header.
      id = R.id.wallet_pager;
      ViewPager walletPager = ViewBindings.findChildViewById(rootView, id);
      if (walletPager == null) {
        break missingId;
      }

      id = R.id.wallet_tab;
      SlidingTabLayout walletTab = ViewBindings.findChildViewById(rootView, id);
      if (walletTab == null) {
        break missingId;
      }

      id = R.id.wallet_top_up;
      TextView walletTopUp = ViewBindings.findChildViewById(rootView, id);
      if (walletTopUp == null) {
        break missingId;
      }

      return new ActivityWalletBinding((LinearLayout) rootView, back, totalAmount, tvTotalAmount,
          walletHeader, walletPager, walletTab, walletTopUp);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
