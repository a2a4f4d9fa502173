/*
 * Binds the activity_share_user_add layout: a LinearLayout root with a country-code container, two
 * TextViews, the project's WithDelEdiText and a CommonToolBar. The inflate overloads create the
 * views and call bind. bind resolves country_code, share_add, share_to_account, text_country_code
 * and toolbar in order, then constructs the binding. If any id is missing, bind throws a
 * NullPointerException naming the first one absent, and no binding is returned.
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

public final class ActivityShareUserAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout countryCode;

  @NonNull
  public final TextView shareAdd;

  /**
   * Declared with the project's WithDelEdiText type, so the layout's share_to_account view has to
   * be of that class for bind's assignment to work.
   */
  @NonNull
  public final WithDelEdiText shareToAccount;

  @NonNull
  public final TextView textCountryCode;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityShareUserAddBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout countryCode, @NonNull TextView shareAdd,
      @NonNull WithDelEdiText shareToAccount, @NonNull TextView textCountryCode,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.shareAdd = shareAdd;
    this.shareToAccount = shareToAccount;
    this.textCountryCode = textCountryCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareUserAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareUserAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached while parent still shapes its layout params; the optional
    // addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_user_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareUserAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: country_code resolves but share_add does not, so id holds R.id.share_add when the
    // break leaves the block, and the message names share_add.
    missingId: {
      id = R.id.country_code;
      LinearLayout countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.share_add;
      TextView shareAdd = ViewBindings.findChildViewById(rootView, id);
      if (shareAdd == null) {
        break missingId;
      }

      id = R.id.share_to_account;
      WithDelEdiText shareToAccount = ViewBindings.findChildViewById(rootView, id);
      if (shareToAccount == null) {
        break missingId;
      }

      id = R.id.text_country_code;
      TextView textCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (textCountryCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root element causes a ClassCastException
      // here even though all five children were found.
      return new ActivityShareUserAddBinding((LinearLayout) rootView, countryCode, shareAdd,
          shareToAccount, textCountryCode, toolbar);
    }
    // Converts the id that failed into its full resource name so the thrown message identifies the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
