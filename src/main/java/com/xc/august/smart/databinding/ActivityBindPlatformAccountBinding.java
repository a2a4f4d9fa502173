/*
 * Binds the activity_bind_platform_account layout, resolving seven required children into public
 * final fields next to the LinearLayout root. These include an EditVerifyCode, a WithDelEdiText,
 * and the country_code row with its text. inflate produces the tree from the resource, and bind
 * checks the ids one after another inside a labelled block. The constructor runs once all lookups
 * succeed; the first id that resolves to null ends bind with a NullPointerException carrying that
 * id's resource name.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.EditVerifyCode;
import com.xc.august.smart.widge.WithDelEdiText;

public final class ActivityBindPlatformAccountBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditVerifyCode bindLoginCode;

  public final WithDelEdiText bindPlatformAccount;

  public final TextView bindPlatformSure;

  public final LinearLayout countryCode;

  public final LinearLayout lg;

  public final TextView textCountryCode;

  public final CommonToolBar toolbar;

  private ActivityBindPlatformAccountBinding(LinearLayout rootView, EditVerifyCode bindLoginCode,
      WithDelEdiText bindPlatformAccount, TextView bindPlatformSure, LinearLayout countryCode,
      LinearLayout lg, TextView textCountryCode, CommonToolBar toolbar) {
    this.rootView = rootView;
    this.bindLoginCode = bindLoginCode;
    this.bindPlatformAccount = bindPlatformAccount;
    this.bindPlatformSure = bindPlatformSure;
    this.countryCode = countryCode;
    this.lg = lg;
    this.textCountryCode = textCountryCode;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBindPlatformAccountBinding inflate(LayoutInflater inflater) {
    // Uses no parent, so the root gets no LayoutParams from its XML attributes; callers that know
    // the eventual container should pass it to the other overload.
    return inflate(inflater, null, false);
  }

  public static ActivityBindPlatformAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root rather than the parent, which bind relies on;
    // attaching happens in the next step when asked.
    View root = inflater.inflate(R.layout.activity_bind_platform_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBindPlatformAccountBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // bind_login_code is checked first, so with it and toolbar both absent the exception names
      // bind_login_code.
      id = R.id.bind_login_code;
      EditVerifyCode bindLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (bindLoginCode == null) {
        break missingId;
      }

      id = R.id.bind_platform_account;
      WithDelEdiText bindPlatformAccount = ViewBindings.findChildViewById(rootView, id);
      if (bindPlatformAccount == null) {
        break missingId;
      }

      id = R.id.bind_platform_sure;
      TextView bindPlatformSure = ViewBindings.findChildViewById(rootView, id);
      if (bindPlatformSure == null) {
        break missingId;
      }

      id = R.id.country_code;
      LinearLayout countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.lg;
      LinearLayout lg = ViewBindings.findChildViewById(rootView, id);
      if (lg == null) {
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

      // Reached only when all seven lookups found a view.
      return new ActivityBindPlatformAccountBinding((LinearLayout) rootView, bindLoginCode,
          bindPlatformAccount, bindPlatformSure, countryCode, lg, textCountryCode, toolbar);
    }
    // Turns the failing id into its package:type/entry name; a failed text_country_code lookup
    // gives a message ending in id/text_country_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
