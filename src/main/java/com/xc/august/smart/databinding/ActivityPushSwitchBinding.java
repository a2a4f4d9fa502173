/*
 * Inflates or binds the activity_push_switch layout and exposes an ImageView, a LinearLayout, a
 * RecyclerView, a SwitchFrameLayout and a CommonToolBar found under its LinearLayout root. inflate
 * builds the view tree and passes it to bind. bind resolves the five IDs in turn and either
 * returns a binding that holds all of them or throws, so a returned binding never has a null
 * field.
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
import com.xc.august.smart.widge.SwitchFrameLayout;

public final class ActivityPushSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pushAddTime;

  @NonNull
  public final LinearLayout pushTimeContainer;

  @NonNull
  public final RecyclerView rvGuard;

  @NonNull
  public final SwitchFrameLayout togglePush;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityPushSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pushAddTime, @NonNull LinearLayout pushTimeContainer,
      @NonNull RecyclerView rvGuard, @NonNull SwitchFrameLayout togglePush,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.pushAddTime = pushAddTime;
    this.pushTimeContainer = pushTimeContainer;
    this.rvGuard = rvGuard;
    this.togglePush = togglePush;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes become parent-specific LayoutParams. false
    // keeps inflate from attaching the view, so it returns the inflated root. Any attach asked for
    // happens on the next line instead.
    View root = inflater.inflate(R.layout.activity_push_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.push_add_time;
      ImageView pushAddTime = ViewBindings.findChildViewById(rootView, id);
      if (pushAddTime == null) {
        break missingId;
      }

      id = R.id.push_time_container;
      LinearLayout pushTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushTimeContainer == null) {
        break missingId;
      }

      id = R.id.rv_guard;
      RecyclerView rvGuard = ViewBindings.findChildViewById(rootView, id);
      if (rvGuard == null) {
        break missingId;
      }

      id = R.id.toggle_push;
      // The lookup matches by ID only and hands back the view cast to the declared type. If a view
      // of another type carries toggle_push, this assignment throws a ClassCastException rather
      // than taking the missing-view path.
      SwitchFrameLayout togglePush = ViewBindings.findChildViewById(rootView, id);
      if (togglePush == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is not looked up; the view passed in is cast to LinearLayout, and any other root
      // type throws a ClassCastException here.
      return new ActivityPushSwitchBinding((LinearLayout) rootView, pushAddTime,
          pushTimeContainer, rvGuard, togglePush, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
