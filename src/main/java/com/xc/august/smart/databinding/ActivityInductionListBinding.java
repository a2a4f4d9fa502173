/*
 * Binds the activity_induction_list layout, a LinearLayout holding a RecyclerView, an ImageView
 * and a CommonToolBar, to final typed fields. Both inflate forms end in bind, which requires all
 * three views and stops at the first one missing.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityInductionListBinding implements ViewBinding {
  /**
   * The private root backs getRoot, typed as LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView inductionMsg;

  @NonNull
  public final ImageView inductionMsgImg;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityInductionListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView inductionMsg, @NonNull ImageView inductionMsgImg,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.inductionMsg = inductionMsg;
    this.inductionMsgImg = inductionMsgImg;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInductionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInductionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent.addView runs after inflating, so parent cannot be null in
    // that case.
    View root = inflater.inflate(R.layout.activity_induction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInductionListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // Example: with induction_msg present but induction_msg_img missing, the block stops at the
    // second lookup and the message names induction_msg_img. The toolbar lookup never runs.
    missingId: {
      id = R.id.induction_msg;
      RecyclerView inductionMsg = ViewBindings.findChildViewById(rootView, id);
      if (inductionMsg == null) {
        break missingId;
      }

      id = R.id.induction_msg_img;
      ImageView inductionMsgImg = ViewBindings.findChildViewById(rootView, id);
      if (inductionMsgImg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityInductionListBinding((LinearLayout) rootView, inductionMsg, inductionMsgImg,
          toolbar);
    }
    // Reachable only through a break, so id is the failing one; getResourceName gives it in
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
