/*
 * Wraps the activity_alert_message layout in one object: its eight required child views become
 * public final fields, and the LinearLayout root is held privately and handed out by getRoot. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each child by id
 * and calls the private constructor only after every lookup succeeds, so no instance ever holds a
 * null view. bind can also be called directly on a tree inflated elsewhere, provided its root is a
 * LinearLayout.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityAlertMessageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView date;

  public final LinearLayout dateContainer;

  public final TextView delete;

  public final RecyclerView deviceMsgRv;

  public final TextView filter;

  public final LinearLayout filterContainer;

  public final SwipeRefreshLayout swipe;

  public final CommonToolBar toolbar;

  private ActivityAlertMessageBinding(LinearLayout rootView, TextView date,
      LinearLayout dateContainer, TextView delete, RecyclerView deviceMsgRv, TextView filter,
      LinearLayout filterContainer, SwipeRefreshLayout swipe, CommonToolBar toolbar) {
    this.rootView = rootView;
    this.date = date;
    this.dateContainer = dateContainer;
    this.delete = delete;
    this.deviceMsgRv = deviceMsgRv;
    this.filter = filter;
    this.filterContainer = filterContainer;
    this.swipe = swipe;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAlertMessageBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the layout_*
    // attributes on the root in the XML are lost; use the three-argument overload when the root
    // will sit inside a known ViewGroup.
    return inflate(inflater, null, false);
  }

  public static ActivityAlertMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the result the inflated root; with attachToRoot true, LayoutInflater
    // would return the parent, and bind would then search the wrong tree. The parent still
    // supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_alert_message, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAlertMessageBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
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
      RecyclerView deviceMsgRv = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null; the cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new ActivityAlertMessageBinding((LinearLayout) rootView, date, dateContainer, delete,
          deviceMsgRv, filter, filterContainer, swipe, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
