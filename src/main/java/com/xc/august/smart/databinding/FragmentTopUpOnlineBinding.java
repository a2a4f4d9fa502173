/*
 * Holds the six child views of the fragment_top_up_online layout under a ConstraintLayout root: a
 * LinearLayout, a CheckBox, a RecyclerView and three TextViews. The inflate overloads build the
 * tree, optionally attach it, and pass it to bind. bind searches the IDs in the order
 * agree_top_up, cb_top_up, rv_top_up_money, top_up_agreement, top_up_amount, top_up_right. Only
 * when all six are found does it create the binding. The first absent ID aborts with a
 * NullPointerException that names it.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class FragmentTopUpOnlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * agreeTopUp and cbTopUp are stored as separate references. The binding sets up no link between
   * the container and the check box, so any such behaviour belongs to the caller.
   */
  @NonNull
  public final LinearLayout agreeTopUp;

  @NonNull
  public final CheckBox cbTopUp;

  @NonNull
  public final RecyclerView rvTopUpMoney;

  @NonNull
  public final TextView topUpAgreement;

  @NonNull
  public final TextView topUpAmount;

  @NonNull
  public final TextView topUpRight;

  /**
   * Private and only stores references. bind calls it once every lookup has returned a view.
   */
  private FragmentTopUpOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout agreeTopUp, @NonNull CheckBox cbTopUp,
      @NonNull RecyclerView rvTopUpMoney, @NonNull TextView topUpAgreement,
      @NonNull TextView topUpAmount, @NonNull TextView topUpRight) {
    this.rootView = rootView;
    this.agreeTopUp = agreeTopUp;
    this.cbTopUp = cbTopUp;
    this.rvTopUpMoney = rvTopUpMoney;
    this.topUpAgreement = topUpAgreement;
    this.topUpAmount = topUpAmount;
    this.topUpRight = topUpRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUpOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the layout's own, with params from the
    // parent. The explicit addView below attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_top_up_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopUpOnlineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks here with id still set to the ID just searched. Example: if
    // agree_top_up, cb_top_up and rv_top_up_money are found but top_up_agreement is not, id holds
    // R.id.top_up_agreement, and top_up_amount and top_up_right are never looked up.
    missingId: {
      id = R.id.agree_top_up;
      LinearLayout agreeTopUp = ViewBindings.findChildViewById(rootView, id);
      if (agreeTopUp == null) {
        break missingId;
      }

      id = R.id.cb_top_up;
      // The typed local casts the result, so a view under cb_top_up that is not a CheckBox fails
      // with ClassCastException instead of the missing-view message.
      CheckBox cbTopUp = ViewBindings.findChildViewById(rootView, id);
      if (cbTopUp == null) {
        break missingId;
      }

      id = R.id.rv_top_up_money;
      RecyclerView rvTopUpMoney = ViewBindings.findChildViewById(rootView, id);
      if (rvTopUpMoney == null) {
        break missingId;
      }

      id = R.id.top_up_agreement;
      TextView topUpAgreement = ViewBindings.findChildViewById(rootView, id);
      if (topUpAgreement == null) {
        break missingId;
      }

      id = R.id.top_up_amount;
      TextView topUpAmount = ViewBindings.findChildViewById(rootView, id);
      if (topUpAmount == null) {
        break missingId;
      }

      id = R.id.top_up_right;
      TextView topUpRight = ViewBindings.findChildViewById(rootView, id);
      if (topUpRight == null) {
        break missingId;
      }

      // Reached only with all six children found. The cast requires the root element to be a
      // ConstraintLayout.
      return new FragmentTopUpOnlineBinding((ConstraintLayout) rootView, agreeTopUp, cbTopUp,
          rvTopUpMoney, topUpAgreement, topUpAmount, topUpRight);
    }
    // Resolves the failing ID to its resource name. Only the first absent view in lookup order
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
