/*
 * Binds the feedback-list layout, which holds the swipe list view and the toolbar under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which returns an object only
 * when both ids are found.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.SwipeRecyclerView;

public final class ActivityFeedbackAdviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRecyclerView srlFeedback;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Private, so each instance comes from bind with both views non-null.
   */
  private ActivityFeedbackAdviceBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRecyclerView srlFeedback, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.srlFeedback = srlFeedback;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackAdviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackAdviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root that bind expects.
    // addView attaches it afterwards when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback_advice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackAdviceBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block to the error below.
    int id;
    missingId: {
      // srl_feedback is checked before toolbar, so if both are absent the error names
      // srl_feedback.
      id = R.id.srl_feedback;
      SwipeRecyclerView srlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (srlFeedback == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFeedbackAdviceBinding((LinearLayout) rootView, srlFeedback, toolbar);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
