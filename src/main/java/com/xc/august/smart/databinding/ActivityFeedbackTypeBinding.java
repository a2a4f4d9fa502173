/*
 * Holds direct references to the views of the activity_feedback_type layout, so callers reach them
 * through fields instead of their own id lookups. Either inflate overload builds the view tree and
 * then hands it to bind. bind looks up thirty-five children by id: two Groups, eleven
 * LinearLayouts each paired with a title TextView, ten line_ views and the toolbar. It passes
 * them, with the root, to the private constructor. Because bind is the only caller of that
 * constructor and throws as soon as one id has no match, every instance has all fields set and
 * non-null.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

/**
 * References never change after construction: every field is final and assigned once. The only way
 * to get an instance is bind, or an inflate method that ends in bind.
 */
public final class ActivityFeedbackTypeBinding implements ViewBinding {
  /**
   * The top-level view that bind received, kept private and exposed only through getRoot as the
   * ViewBinding root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Group bound from account_type. Setting its visibility applies to every view
   * it references in the layout, so one call can show or hide all of them at once.
   */
  @NonNull
  public final Group accountType;

  /**
   * The second Group, bound from device_type, with the same visibility behaviour for its own
   * referenced views.
   */
  @NonNull
  public final Group deviceType;

  /**
   * Each feedback_* LinearLayout below is paired with a *Title TextView; the eleven pairs follow
   * one pattern.
   */
  @NonNull
  public final LinearLayout feedbackAppCrash;

  @NonNull
  public final TextView feedbackAppCrashTitle;

  @NonNull
  public final LinearLayout feedbackCloudBuy;

  @NonNull
  public final TextView feedbackCloudBuyTitle;

  @NonNull
  public final LinearLayout feedbackCloudVideoWatch;

  @NonNull
  public final TextView feedbackCloudVideoWatchTitle;

  @NonNull
  public final LinearLayout feedbackDeviceAdd;

  @NonNull
  public final TextView feedbackDeviceAddTitle;

  @NonNull
  public final LinearLayout feedbackDeviceNet;

  @NonNull
  public final TextView feedbackDeviceNetTitle;

  @NonNull
  public final LinearLayout feedbackLogin;

  @NonNull
  public final TextView feedbackLoginTitle;

  /**
   * feedbackOther is the only row pair with no matching line_feedback_* field.
   */
  @NonNull
  public final LinearLayout feedbackOther;

  @NonNull
  public final TextView feedbackOtherTitle;

  @NonNull
  public final LinearLayout feedbackRegistration;

  @NonNull
  public final TextView feedbackRegistrationTitle;

  @NonNull
  public final LinearLayout feedbackRetrievePassword;

  @NonNull
  public final TextView feedbackRetrievePasswordTitle;

  @NonNull
  public final LinearLayout feedbackSdVideoWatch;

  @NonNull
  public final TextView feedbackSdVideoWatchTitle;

  @NonNull
  public final LinearLayout feedbackVideoPlay;

  @NonNull
  public final TextView feedbackVideoPlayTitle;

  /**
   * The ten line_feedback_* fields are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View lineFeedbackAppCrash;

  @NonNull
  public final View lineFeedbackCloudBuy;

  @NonNull
  public final View lineFeedbackCloudVideoWatch;

  @NonNull
  public final View lineFeedbackDeviceAdd;

  @NonNull
  public final View lineFeedbackDeviceNet;

  @NonNull
  public final View lineFeedbackLogin;

  @NonNull
  public final View lineFeedbackRegistration;

  @NonNull
  public final View lineFeedbackRetrievePassword;

  @NonNull
  public final View lineFeedbackSdVideoWatch;

  @NonNull
  public final View lineFeedbackVideoPlay;

  /**
   * Bound from R.id.toolbar, the same id constant the other bindings in this package use. Each
   * lookup is scoped to its own root, so the shared name causes no clash.
   */
  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null. Many
   * parameters share a type, so swapping two in a call would still compile; the argument order in
   * bind must match this list exactly.
   */
  private ActivityFeedbackTypeBinding(@NonNull LinearLayout rootView, @NonNull Group accountType,
      @NonNull Group deviceType, @NonNull LinearLayout feedbackAppCrash,
      @NonNull TextView feedbackAppCrashTitle, @NonNull LinearLayout feedbackCloudBuy,
      @NonNull TextView feedbackCloudBuyTitle, @NonNull LinearLayout feedbackCloudVideoWatch,
      @NonNull TextView feedbackCloudVideoWatchTitle, @NonNull LinearLayout feedbackDeviceAdd,
      @NonNull TextView feedbackDeviceAddTitle, @NonNull LinearLayout feedbackDeviceNet,
      @NonNull TextView feedbackDeviceNetTitle, @NonNull LinearLayout feedbackLogin,
      @NonNull TextView feedbackLoginTitle, @NonNull LinearLayout feedbackOther,
      @NonNull TextView feedbackOtherTitle, @NonNull LinearLayout feedbackRegistration,
      @NonNull TextView feedbackRegistrationTitle, @NonNull LinearLayout feedbackRetrievePassword,
      @NonNull TextView feedbackRetrievePasswordTitle, @NonNull LinearLayout feedbackSdVideoWatch,
      @NonNull TextView feedbackSdVideoWatchTitle, @NonNull LinearLayout feedbackVideoPlay,
      @NonNull TextView feedbackVideoPlayTitle, @NonNull View lineFeedbackAppCrash,
      @NonNull View lineFeedbackCloudBuy, @NonNull View lineFeedbackCloudVideoWatch,
      @NonNull View lineFeedbackDeviceAdd, @NonNull View lineFeedbackDeviceNet,
      @NonNull View lineFeedbackLogin, @NonNull View lineFeedbackRegistration,
      @NonNull View lineFeedbackRetrievePassword, @NonNull View lineFeedbackSdVideoWatch,
      @NonNull View lineFeedbackVideoPlay, @NonNull CommonToolBar toolbar) {
    // Plain reference copies; no view is read or modified here.
    this.rootView = rootView;
    this.accountType = accountType;
    this.deviceType = deviceType;
    this.feedbackAppCrash = feedbackAppCrash;
    this.feedbackAppCrashTitle = feedbackAppCrashTitle;
    this.feedbackCloudBuy = feedbackCloudBuy;
    this.feedbackCloudBuyTitle = feedbackCloudBuyTitle;
    this.feedbackCloudVideoWatch = feedbackCloudVideoWatch;
    this.feedbackCloudVideoWatchTitle = feedbackCloudVideoWatchTitle;
    this.feedbackDeviceAdd = feedbackDeviceAdd;
    this.feedbackDeviceAddTitle = feedbackDeviceAddTitle;
    this.feedbackDeviceNet = feedbackDeviceNet;
    this.feedbackDeviceNetTitle = feedbackDeviceNetTitle;
    this.feedbackLogin = feedbackLogin;
    this.feedbackLoginTitle = feedbackLoginTitle;
    this.feedbackOther = feedbackOther;
    this.feedbackOtherTitle = feedbackOtherTitle;
    this.feedbackRegistration = feedbackRegistration;
    this.feedbackRegistrationTitle = feedbackRegistrationTitle;
    this.feedbackRetrievePassword = feedbackRetrievePassword;
    this.feedbackRetrievePasswordTitle = feedbackRetrievePasswordTitle;
    this.feedbackSdVideoWatch = feedbackSdVideoWatch;
    this.feedbackSdVideoWatchTitle = feedbackSdVideoWatchTitle;
    this.feedbackVideoPlay = feedbackVideoPlay;
    this.feedbackVideoPlayTitle = feedbackVideoPlayTitle;
    this.lineFeedbackAppCrash = lineFeedbackAppCrash;
    this.lineFeedbackCloudBuy = lineFeedbackCloudBuy;
    this.lineFeedbackCloudVideoWatch = lineFeedbackCloudVideoWatch;
    this.lineFeedbackDeviceAdd = lineFeedbackDeviceAdd;
    this.lineFeedbackDeviceNet = lineFeedbackDeviceNet;
    this.lineFeedbackLogin = lineFeedbackLogin;
    this.lineFeedbackRegistration = lineFeedbackRegistration;
    this.lineFeedbackRetrievePassword = lineFeedbackRetrievePassword;
    this.lineFeedbackSdVideoWatch = lineFeedbackSdVideoWatch;
    this.lineFeedbackVideoPlay = lineFeedbackVideoPlay;
    this.toolbar = toolbar;
  }

  /**
   * Returns the view bind received, narrowed to LinearLayout through the covariant return type
   * that ViewBinding.getRoot allows.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with parent null and attachToParent false, so the returned root is detached and the
   * caller decides where it goes.
   */
  @NonNull
  public static ActivityFeedbackTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is then called directly
   * on it.
   */
  @NonNull
  public static ActivityFeedbackTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. The inflater can then build layout params of
    // the parent's type from the root's layout_ attributes, while adding the root is left to the
    // explicit step below.
    View root = inflater.inflate(R.layout.activity_feedback_type, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If bind then throws for a missing id, the root stays
      // attached to parent.
      parent.addView(root);
    }
    // Any exception bind throws passes out of inflate unchanged.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all thirty-five ids. findChildViewById searches only
   * below the root, returns null when the root is not a ViewGroup, and when an id is duplicated
   * returns the first match, taking children in order.
   */
  @NonNull
  public static ActivityFeedbackTypeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it. Normal
    // completion never reaches that code, because the block ends in a return.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the message names the
      // earliest. For example, if feedback_login and toolbar are both missing, the break at
      // feedback_login fires and toolbar is never checked.
      id = R.id.account_type;
      // The generic return type is inferred from the variable. A view whose id matches but whose
      // class differs therefore fails at this assignment with ClassCastException, not with the
      // missing-view message.
      Group accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.device_type;
      Group deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.feedback_app_crash;
      LinearLayout feedbackAppCrash = ViewBindings.findChildViewById(rootView, id);
      if (feedbackAppCrash == null) {
        break missingId;
      }

      id = R.id.feedback_app_crash_title;
      TextView feedbackAppCrashTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackAppCrashTitle == null) {
        break missingId;
      }

      id = R.id.feedback_cloud_buy;
      LinearLayout feedbackCloudBuy = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCloudBuy == null) {
        break missingId;
      }

      id = R.id.feedback_cloud_buy_title;
      TextView feedbackCloudBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCloudBuyTitle == null) {
        break missingId;
      }

      id = R.id.feedback_cloud_video_watch;
      LinearLayout feedbackCloudVideoWatch = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCloudVideoWatch == null) {
        break missingId;
      }

      id = R.id.feedback_cloud_video_watch_title;
      TextView feedbackCloudVideoWatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCloudVideoWatchTitle == null) {
        break missingId;
      }

      id = R.id.feedback_device_add;
      LinearLayout feedbackDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDeviceAdd == null) {
        break missingId;
      }

      id = R.id.feedback_device_add_title;
      TextView feedbackDeviceAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDeviceAddTitle == null) {
        break missingId;
      }

      id = R.id.feedback_device_net;
      LinearLayout feedbackDeviceNet = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDeviceNet == null) {
        break missingId;
      }

      id = R.id.feedback_device_net_title;
      TextView feedbackDeviceNetTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDeviceNetTitle == null) {
        break missingId;
      }

      // Same null check as every other step: a null here means no descendant carries
      // feedback_login.
      id = R.id.feedback_login;
      LinearLayout feedbackLogin = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLogin == null) {
        break missingId;
      }

      id = R.id.feedback_login_title;
      TextView feedbackLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLoginTitle == null) {
        break missingId;
      }

      id = R.id.feedback_other;
      LinearLayout feedbackOther = ViewBindings.findChildViewById(rootView, id);
      if (feedbackOther == null) {
        break missingId;
      }

      id = R.id.feedback_other_title;
      TextView feedbackOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackOtherTitle == null) {
        break missingId;
      }

      id = R.id.feedback_registration;
      LinearLayout feedbackRegistration = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRegistration == null) {
        break missingId;
      }

      id = R.id.feedback_registration_title;
      TextView feedbackRegistrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRegistrationTitle == null) {
        break missingId;
      }

      id = R.id.feedback_retrieve_password;
      LinearLayout feedbackRetrievePassword = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRetrievePassword == null) {
        break missingId;
      }

      id = R.id.feedback_retrieve_password_title;
      TextView feedbackRetrievePasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRetrievePasswordTitle == null) {
        break missingId;
      }

      id = R.id.feedback_sd_video_watch;
      LinearLayout feedbackSdVideoWatch = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSdVideoWatch == null) {
        break missingId;
      }

      id = R.id.feedback_sd_video_watch_title;
      TextView feedbackSdVideoWatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSdVideoWatchTitle == null) {
        break missingId;
      }

      id = R.id.feedback_video_play;
      LinearLayout feedbackVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (feedbackVideoPlay == null) {
        break missingId;
      }

      id = R.id.feedback_video_play_title;
      TextView feedbackVideoPlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackVideoPlayTitle == null) {
        break missingId;
      }

      // From here on the targets are plain View, so any view class with a matching id is accepted
      // and only a missing id can fail.
      id = R.id.line_feedback_app_crash;
      View lineFeedbackAppCrash = ViewBindings.findChildViewById(rootView, id);
      if (lineFeedbackAppCrash == null) {
        break missingId;
      }

      id = R.id.line_feedback_cloud_buy;
      View lineFeedbackCloudBuy = ViewBindings.findChildViewById(rootView, id);
      if (lineFeedbackCloudBuy == null) {
        break missingId;
      }

      id = R.id.line_feedback_cloud_video_watch;
      View lineFeedbackCloudVideoWatch = ViewBindings.findChildViewById(rootView, id);
      if (lineFeedbackCloudVideoWatch == null) {
        break missingId;
      }

      id = R.id.line_feedback_device_add;
      View lineFeedbackDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (lineFeedbackDeviceAdd == null) {
        break missingId;
      }

      id = R.id.line_feedback_device_net;
      View lineFeedbackDeviceNet = ViewBindings.findChildViewById(rootView, id);
      if (lineFeedbackDeviceNet == null) {
        break missingId;
      }

      id = R.id.line_feedback_login;
      View lineFeedbackLogin = ViewBindings.findChildViewById(rootView, id);
      if (lineFeedbackLogin == null) {
        break missingId;
      }

      id = R.id.line_feedback_registration;
      View lineFeedbackRegistration = ViewBindings.findChildViewById(rootView, id);
      if (lineFeedbackRegistration == null) {
        break missingId;
      }

      id = R.id.line_feedback_retrieve_password;
      View lineFeedbackRetrievePassword = ViewBindings.findChildViewById(rootView, id);
      if (lineFeedbackRetrievePassword == null) {
        break missingId;
      }

      id = R.id.line_feedback_sd_video_watch;
      View lineFeedbackSdVideoWatch = ViewBindings.findChildViewById(rootView, id);
      if (lineFeedbackSdVideoWatch == null) {
        break missingId;
      }

      id = R.id.line_feedback_video_play;
      View lineFeedbackVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (lineFeedbackVideoPlay == null) {
        break missingId;
      }

      // Checked last, so this lookup runs only when all thirty-four earlier ids were found.
      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup. A root of another type that
      // carries all the ids passes the loop of checks and then throws ClassCastException here
      // instead of the missing-view error.
      return new ActivityFeedbackTypeBinding((LinearLayout) rootView, accountType, deviceType,
          feedbackAppCrash, feedbackAppCrashTitle, feedbackCloudBuy, feedbackCloudBuyTitle,
          feedbackCloudVideoWatch, feedbackCloudVideoWatchTitle, feedbackDeviceAdd,
          feedbackDeviceAddTitle, feedbackDeviceNet, feedbackDeviceNetTitle, feedbackLogin,
          feedbackLoginTitle, feedbackOther, feedbackOtherTitle, feedbackRegistration,
          feedbackRegistrationTitle, feedbackRetrievePassword, feedbackRetrievePasswordTitle,
          feedbackSdVideoWatch, feedbackSdVideoWatchTitle, feedbackVideoPlay, feedbackVideoPlayTitle,
          lineFeedbackAppCrash, lineFeedbackCloudBuy, lineFeedbackCloudVideoWatch,
          lineFeedbackDeviceAdd, lineFeedbackDeviceNet, lineFeedbackLogin, lineFeedbackRegistration,
          lineFeedbackRetrievePassword, lineFeedbackSdVideoWatch, lineFeedbackVideoPlay, toolbar);
    }
    // Reached only through a break, so id holds the id that failed. getResourceName turns it into
    // the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The name is reported through an unchecked NullPointerException, so bind and both inflate
    // methods need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
