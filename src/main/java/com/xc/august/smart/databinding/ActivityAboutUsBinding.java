/*
 * Gives typed, non-null references to the views of the about-us layout. Both inflate overloads end
 * in bind, which looks up the twelve ID'd child views under the root one by one. It calls the
 * private constructor only once all of them are found, and otherwise throws naming the first
 * missing ID. After that the binding holds fixed references, and getRoot returns the root those
 * lookups ran under.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.SwitchFrameLayout;

/**
 * A view binding for the activity_about_us.xml layout file. Provides direct references
 * to all views in the layout with an ID.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts whatever view it is given to LinearLayout, so a root
   * of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutUsAppName;

  @NonNull
  public final TextView aboutUsContact;

  @NonNull
  public final ImageView aboutUsLogo;

  @NonNull
  public final TextView buildVersion;

  /**
   * Set only through the private constructor, after bind's null check, so like the other public
   * fields it is never null.
   */
  @NonNull
  public final ComposeView compose;

  @NonNull
  public final LinearLayout contactUs;

  @NonNull
  public final TextView openSourceLicenses;

  @NonNull
  public final TextView privacyStatement;

  @NonNull
  public final TextView serviceAgreement;

  @NonNull
  public final SwitchFrameLayout toggleDebug;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final TextView uploadLog;

  /**
   * Only bind calls this, passing the views it has already checked, in field order.
   */
  private ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutUsAppName,
      @NonNull TextView aboutUsContact,
      @NonNull ImageView aboutUsLogo,
      @NonNull TextView buildVersion,
      @NonNull ComposeView compose,
      @NonNull LinearLayout contactUs,
      @NonNull TextView openSourceLicenses,
      @NonNull TextView privacyStatement,
      @NonNull TextView serviceAgreement,
      @NonNull SwitchFrameLayout toggleDebug,
      @NonNull CommonToolBar toolbar,
      @NonNull TextView uploadLog) {
    this.rootView = rootView;
    this.aboutUsAppName = aboutUsAppName;
    this.aboutUsContact = aboutUsContact;
    this.aboutUsLogo = aboutUsLogo;
    this.buildVersion = buildVersion;
    this.compose = compose;
    this.contactUs = contactUs;
    this.openSourceLicenses = openSourceLicenses;
    this.privacyStatement = privacyStatement;
    this.serviceAgreement = serviceAgreement;
    this.toggleDebug = toggleDebug;
    this.toolbar = toolbar;
    this.uploadLog = uploadLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's layout_* attributes get no LayoutParams from a container
   * and the root stays unattached.
   */
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached in every case; the parent, when given, only lets the inflater build
    // LayoutParams for the root, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // With attachToParent true and parent null, this throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing ID throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw below can report it.
    int id;
    missingId: {
      // IDs are checked in alphabetical order of their names, so when several views are missing,
      // the earliest name is the one reported.
      id = R.id.about_us_app_name;
      // findChildViewById searches only below rootView and skips rootView itself, so an ID on the
      // root is not found.
      TextView aboutUsAppName = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsAppName == null) {
        break missingId;
      }

      id = R.id.about_us_contact;
      TextView aboutUsContact = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsContact == null) {
        break missingId;
      }

      id = R.id.about_us_logo;
      ImageView aboutUsLogo = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsLogo == null) {
        break missingId;
      }

      id = R.id.build_version;
      TextView buildVersion = ViewBindings.findChildViewById(rootView, id);
      if (buildVersion == null) {
        break missingId;
      }

      id = R.id.compose;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.contact_us;
      LinearLayout contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.open_source_licenses;
      TextView openSourceLicenses = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicenses == null) {
        break missingId;
      }

      id = R.id.privacy_statement;
      TextView privacyStatement = ViewBindings.findChildViewById(rootView, id);
      if (privacyStatement == null) {
        break missingId;
      }

      id = R.id.service_agreement;
      TextView serviceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (serviceAgreement == null) {
        break missingId;
      }

      id = R.id.toggle_debug;
      SwitchFrameLayout toggleDebug = ViewBindings.findChildViewById(rootView, id);
      if (toggleDebug == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upload_log;
      TextView uploadLog = ViewBindings.findChildViewById(rootView, id);
      if (uploadLog == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; any break skips it.
      return new ActivityAboutUsBinding((LinearLayout) rootView,
          aboutUsAppName,
          aboutUsContact,
          aboutUsLogo,
          buildVersion,
          compose,
          contactUs,
          openSourceLicenses,
          privacyStatement,
          serviceAgreement,
          toggleDebug,
          toolbar,
          uploadLog);
    }
    // Turns the int ID back into its package:type/entry name, ending for example in id/upload_log
    // when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception: the caller gets no binding rather than one with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
