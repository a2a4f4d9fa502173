/*
 * Binds common_toolbar, a ConstraintLayout root with eight children plus a bg field that is the
 * root itself, so bg and getRoot refer to the same object. inflate delegates to bind, which takes
 * bg from the root and then looks up bottom_line, iv_back, iv_right, right, rl_back, rl_right,
 * tv_right and tv_title in that order. The first missing view stops the lookups and produces a
 * NullPointerException carrying its resource name. Otherwise all ten references go into the
 * private constructor and stay fixed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class CommonToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private CommonToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bg,
      @NonNull View bottomLine, @NonNull ImageView ivBack, @NonNull ImageView ivRight,
      @NonNull LinearLayout right, @NonNull RelativeLayout rlBack, @NonNull RelativeLayout rlRight,
      @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.bottomLine = bottomLine;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.right = right;
    this.rlBack = rlBack;
    this.rlRight = rlRight;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the toolbar's own root. The parent, if given,
    // only shapes layout params, and attaching with a null parent throws in addView.
    View root = inflater.inflate(R.layout.common_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToolbarBinding bind(@NonNull View rootView) {
    // The root view itself serves as the "bg" view.
    ConstraintLayout bg = (ConstraintLayout) rootView;
    // bg is not looked up because findChildViewById searches only beneath the root, never the root
    // itself. Its cast runs before any child lookup, so a root of another type throws
    // ClassCastException before any missing child would be reported.
    int id;
    missingId: {
      id = R.id.bottom_line;
      // bottomLine is typed as plain View, so a view of any class at this ID is accepted.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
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

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as bg, after the same cast.
      return new CommonToolbarBinding((ConstraintLayout) rootView, bg, bottomLine, ivBack, ivRight,
          right, rlBack, rlRight, tvRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
