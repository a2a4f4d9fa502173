/*
 * Binds the activity_user_experience_plan layout, a LinearLayout root, to a CommonToolBar and a
 * TextView. inflate builds the tree and forwards it to bind. bind returns a binding only if both
 * children are found; otherwise it throws an exception naming the missing id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityUserExperiencePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final TextView userExperienceTv;

  private ActivityUserExperiencePlanBinding(@NonNull LinearLayout rootView,
      @NonNull CommonToolBar toolbar, @NonNull TextView userExperienceTv) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.userExperienceTv = userExperienceTv;
  }

  /**
   * Returns the LinearLayout stored at construction, which is the same view bind received, rather
   * than doing a new lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserExperiencePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the parent is used only for layout params. Attaching
   * happens through addView, which requires a non-null parent.
   */
  @NonNull
  public static ActivityUserExperiencePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_experience_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserExperiencePlanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // toolbar is checked before user_experience_tv, so if both are absent the exception names the
    // toolbar.
    missingId: {
      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_experience_tv;
      TextView userExperienceTv = ViewBindings.findChildViewById(rootView, id);
      if (userExperienceTv == null) {
        break missingId;
      }

      return new ActivityUserExperiencePlanBinding((LinearLayout) rootView, toolbar,
          userExperienceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
