/*
 * Binds the feedback-entry layout. The inflate methods build the view tree and hand its root to
 * bind, which finds the image picker, the text input, two text views and the toolbar by id. It
 * fails fast if any of them is absent, and getRoot returns the LinearLayout root.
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
import com.xc.august.smart.widge.AddImageLayout;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityFeedbackAddBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout after all five lookups succeed, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddImageLayout feedbackAddImage;

  @NonNull
  public final EditText feedbackContent;

  @NonNull
  public final TextView feedbackSure;

  @NonNull
  public final TextView feedbackTextNum;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private ActivityFeedbackAddBinding(@NonNull LinearLayout rootView,
      @NonNull AddImageLayout feedbackAddImage, @NonNull EditText feedbackContent,
      @NonNull TextView feedbackSure, @NonNull TextView feedbackTextNum,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.feedbackAddImage = feedbackAddImage;
    this.feedbackContent = feedbackContent;
    this.feedbackSure = feedbackSure;
    this.feedbackTextNum = feedbackTextNum;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not the parent; the parent only
    // supplies layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_feedback_add, parent, false);
    // A true attachToParent with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackAddBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block to the error below.
    int id;
    // Lookups run in the order below, so the first absent id is the one reported. For instance, a
    // layout without feedback_text_num stops there and never checks toolbar.
    missingId: {
      id = R.id.feedback_add_image;
      AddImageLayout feedbackAddImage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackAddImage == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      EditText feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.feedback_sure;
      TextView feedbackSure = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSure == null) {
        break missingId;
      }

      id = R.id.feedback_text_num;
      TextView feedbackTextNum = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTextNum == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFeedbackAddBinding((LinearLayout) rootView, feedbackAddImage,
          feedbackContent, feedbackSure, feedbackTextNum, toolbar);
    }
    // id keeps the value from the failed lookup, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
