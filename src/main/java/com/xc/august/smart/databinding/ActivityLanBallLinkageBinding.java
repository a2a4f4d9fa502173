/*
 * Binds the two required views of the activity_lan_ball_linkage layout, a ComposeView and a
 * toolbar, under a LinearLayout root. inflate builds the tree and passes its root to bind. bind
 * returns an instance only when both views are found, and otherwise throws naming the missing one.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityLanBallLinkageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView linkageComp;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityLanBallLinkageBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView linkageComp, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.linkageComp = linkageComp;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanBallLinkageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanBallLinkageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lan_ball_linkage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanBallLinkageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If linkage_comp is absent, the first check breaks with id still R.id.linkage_comp, so
    // toolbar is never looked up and the message names linkage_comp.
    missingId: {
      id = R.id.linkage_comp;
      ComposeView linkageComp = ViewBindings.findChildViewById(rootView, id);
      if (linkageComp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other class throws ClassCastException
      // here.
      return new ActivityLanBallLinkageBinding((LinearLayout) rootView, linkageComp, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
