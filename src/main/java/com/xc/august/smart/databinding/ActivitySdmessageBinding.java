/*
 * Keeps direct references to the views of the activity_sdmessage layout so callers skip repeated
 * id lookups. Both inflate overloads build the view tree and pass its root to bind, and bind can
 * also wrap a tree inflated elsewhere. bind looks up each of the fifteen required child ids in a
 * fixed order and calls the private constructor only after all of them are found. The root must be
 * a LinearLayout. After construction the fields never change, so one binding instance stays tied
 * to exactly one view tree.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.SwipeRecyclerView;

public final class ActivitySdmessageBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned unchanged by getRoot; the lookups in bind search beneath
   * this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView delete;

  /**
   * Declared with the project's SwipeRecyclerView type, so the view carrying device_msg_rv in the
   * layout has to be of that class for bind's assignment to succeed.
   */
  @NonNull
  public final SwipeRecyclerView deviceMsgRv;

  @NonNull
  public final TextView filter;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRight2;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final RelativeLayout rlRight2;

  @NonNull
  public final TextView tvRight;

  /**
   * Only bind calls this, and only after every lookup returned a view, so each argument really is
   * non-null as annotated.
   */
  private ActivitySdmessageBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull TextView date, @NonNull LinearLayout dateContainer, @NonNull TextView delete,
      @NonNull SwipeRecyclerView deviceMsgRv, @NonNull TextView filter,
      @NonNull LinearLayout filterContainer, @NonNull ImageView ivBack, @NonNull ImageView ivRight,
      @NonNull ImageView ivRight2, @NonNull LinearLayout right, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlRight, @NonNull RelativeLayout rlRight2,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.date = date;
    this.dateContainer = dateContainer;
    this.delete = delete;
    this.deviceMsgRv = deviceMsgRv;
    this.filter = filter;
    this.filterContainer = filterContainer;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.ivRight2 = ivRight2;
    this.right = right;
    this.rlBack = rlBack;
    this.rlRight = rlRight;
    this.rlRight2 = rlRight2;
    this.tvRight = tvRight;
  }

  /**
   * Returns the same object bind received, already cast to LinearLayout, so callers can place it
   * on screen without another cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySdmessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root gets no layout params from a container; the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached; the addView below does any attaching, so bind sees the same root either
    // way. When attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_sdmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySdmessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, which skips the constructor and leads to the error path.
    missingId: {
      // Lookups run in this order, so when several ids are absent the exception names the earliest
      // one. Example: bottom_line and date are found but date_container is not, so id equals
      // R.id.date_container at the break and the message names date_container.
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.device_msg_rv;
      SwipeRecyclerView deviceMsgRv = ViewBindings.findChildViewById(rootView, id);
      if (deviceMsgRv == null) {
        break missingId;
      }

      id = R.id.filter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_container;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_right_2;
      ImageView ivRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRight2 == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.rl_right_2;
      RelativeLayout rlRight2 = ViewBindings.findChildViewById(rootView, id);
      if (rlRight2 == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root class fails
      // here with a ClassCastException.
      return new ActivitySdmessageBinding((LinearLayout) rootView, bottomLine, date, dateContainer,
          delete, deviceMsgRv, filter, filterContainer, ivBack, ivRight, ivRight2, right, rlBack,
          rlRight, rlRight2, tvRight);
    }
    // Reached only through a break: getResourceName turns the numeric id into its full
    // package:type/entry name, and the failure is thrown as a NullPointerException instead of
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
