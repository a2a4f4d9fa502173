/*
 * Binds the activity_credit_card_info layout. inflate builds it, then bind resolves nine child
 * views under the LinearLayout root (three EditText inputs, two LinearLayout containers, three
 * TextViews and a CommonToolBar) and returns them in one binding. Lookups run in a fixed order and
 * the first absent id ends them with a NullPointerException carrying that id's resource name, so a
 * returned binding never has a null field. Nothing here reads or validates the text entered into
 * the fields; the binding only holds references to the views.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityCreditCardInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cardNumber;

  @NonNull
  public final LinearLayout clickMonth;

  @NonNull
  public final LinearLayout clickYear;

  @NonNull
  public final EditText cvc;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView sure;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final TextView year;

  /**
   * Argument order follows the field order and bind passes the views positionally. Reordering one
   * list without the other would silently swap views of the same type, such as month and year.
   */
  private ActivityCreditCardInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cardNumber, @NonNull LinearLayout clickMonth,
      @NonNull LinearLayout clickYear, @NonNull EditText cvc, @NonNull EditText email,
      @NonNull TextView month, @NonNull TextView sure, @NonNull CommonToolBar toolbar,
      @NonNull TextView year) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.clickMonth = clickMonth;
    this.clickYear = clickYear;
    this.cvc = cvc;
    this.email = email;
    this.month = month;
    this.sure = sure;
    this.toolbar = toolbar;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_credit_card_info, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent. With inflate(inflater) this branch is skipped because
      // attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditCardInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_number;
      EditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.click_month;
      LinearLayout clickMonth = ViewBindings.findChildViewById(rootView, id);
      if (clickMonth == null) {
        break missingId;
      }

      id = R.id.click_year;
      LinearLayout clickYear = ViewBindings.findChildViewById(rootView, id);
      if (clickYear == null) {
        break missingId;
      }

      id = R.id.cvc;
      EditText cvc = ViewBindings.findChildViewById(rootView, id);
      if (cvc == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // year is looked up last, so if it alone is missing, the chain runs eight successful lookups
      // before breaking with id set to R.id.year.
      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      return new ActivityCreditCardInfoBinding((LinearLayout) rootView, cardNumber, clickMonth,
          clickYear, cvc, email, month, sure, toolbar, year);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources,
    // in which case that exception replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
