/*
 * Binds the activity_bind layout: eight required children, among them the EditVerifyCode2,
 * WithDelEdiText and CommonToolBar widgets, are found by id and exposed as public final fields,
 * and getRoot returns the LinearLayout root. Each inflate overload creates the tree and delegates
 * to bind. bind is the only caller of the private constructor and reaches it only after every
 * lookup returns a view. A missing view stops the chain at that point with an exception naming it.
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
import com.xc.august.smart.widge.EditVerifyCode2;
import com.xc.august.smart.widge.WithDelEdiText;

public final class ActivityBindBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditVerifyCode2 bindCode;

  public final WithDelEdiText bindInput;

  public final TextView bindName;

  public final TextView bindSure;

  public final LinearLayout countryCode;

  /**
   * Typed as plain View, so the layout may use any view class for this id.
   */
  public final View countryCodeUnderLine;

  public final TextView textCountryCode;

  public final CommonToolBar toolbar;

  private ActivityBindBinding(LinearLayout rootView, EditVerifyCode2 bindCode,
      WithDelEdiText bindInput, TextView bindName, TextView bindSure, LinearLayout countryCode,
      View countryCodeUnderLine, TextView textCountryCode, CommonToolBar toolbar) {
    this.rootView = rootView;
    this.bindCode = bindCode;
    this.bindInput = bindInput;
    this.bindName = bindName;
    this.bindSure = bindSure;
    this.countryCode = countryCode;
    this.countryCodeUnderLine = countryCodeUnderLine;
    this.textCountryCode = textCountryCode;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBindBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBindBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBindBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Order matters for reporting: with bind_code and toolbar both absent, the block exits at
      // bind_code, and that is the name in the exception.
      id = R.id.bind_code;
      EditVerifyCode2 bindCode = ViewBindings.findChildViewById(rootView, id);
      if (bindCode == null) {
        break missingId;
      }

      id = R.id.bind_input;
      WithDelEdiText bindInput = ViewBindings.findChildViewById(rootView, id);
      if (bindInput == null) {
        break missingId;
      }

      id = R.id.bind_name;
      TextView bindName = ViewBindings.findChildViewById(rootView, id);
      if (bindName == null) {
        break missingId;
      }

      id = R.id.bind_sure;
      TextView bindSure = ViewBindings.findChildViewById(rootView, id);
      if (bindSure == null) {
        break missingId;
      }

      id = R.id.country_code;
      LinearLayout countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.country_code_under_line;
      // findChildViewById is generic, so each assignment casts the found view to the local's type.
      // For View that cast cannot fail, whereas the other lookups throw ClassCastException if the
      // layout uses an unrelated class for their id.
      View countryCodeUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeUnderLine == null) {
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

      // Every argument here is non-null, since each null result left the block before this line.
      return new ActivityBindBinding((LinearLayout) rootView, bindCode, bindInput, bindName,
          bindSure, countryCode, countryCodeUnderLine, textCountryCode, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
