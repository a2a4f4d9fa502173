/*
 * Maps the item_feedback_advice layout to a holder with three TextViews and an ImageView under a
 * ConstraintLayout root. inflate produces the view tree and passes it to bind. bind finds content,
 * image, state and type in that order and builds the holder only when all four exist; otherwise it
 * throws, naming the first absent id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemFeedbackAdviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feedbackAdviceContent;

  @NonNull
  public final ImageView feedbackAdviceImage;

  @NonNull
  public final TextView feedbackAdviceState;

  @NonNull
  public final TextView feedbackAdviceType;

  private ItemFeedbackAdviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feedbackAdviceContent, @NonNull ImageView feedbackAdviceImage,
      @NonNull TextView feedbackAdviceState, @NonNull TextView feedbackAdviceType) {
    this.rootView = rootView;
    this.feedbackAdviceContent = feedbackAdviceContent;
    this.feedbackAdviceImage = feedbackAdviceImage;
    this.feedbackAdviceState = feedbackAdviceState;
    this.feedbackAdviceType = feedbackAdviceType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackAdviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackAdviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the root joins the parent solely through the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_advice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackAdviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The block is labeled so that any failed lookup can leave it with one break, skipping the
    // constructor and carrying the failing id to the code after it.
    missingId: {
      id = R.id.feedback_advice_content;
      TextView feedbackAdviceContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackAdviceContent == null) {
        break missingId;
      }

      id = R.id.feedback_advice_image;
      ImageView feedbackAdviceImage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackAdviceImage == null) {
        break missingId;
      }

      id = R.id.feedback_advice_state;
      TextView feedbackAdviceState = ViewBindings.findChildViewById(rootView, id);
      if (feedbackAdviceState == null) {
        break missingId;
      }

      id = R.id.feedback_advice_type;
      TextView feedbackAdviceType = ViewBindings.findChildViewById(rootView, id);
      if (feedbackAdviceType == null) {
        break missingId;
      }

      // All four lookups returned non-null to reach here, which matches the @NonNull contract on
      // every field; the root cast throws ClassCastException for a root that is not a
      // ConstraintLayout.
      return new ItemFeedbackAdviceBinding((ConstraintLayout) rootView, feedbackAdviceContent,
          feedbackAdviceImage, feedbackAdviceState, feedbackAdviceType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
