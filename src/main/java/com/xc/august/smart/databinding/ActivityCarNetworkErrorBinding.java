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

/**
 * A view binding for the activity_car_network_error.xml layout file. Provides direct references
 * to all views in the layout with an ID.
 * <p>
 * To get an instance of this class, call {@link #inflate(LayoutInflater)} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}. To bind to an already-inflated view, call
 * {@link #bind(View)}.
 */
public final class ActivityCarNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sure;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityCarNetworkErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView sure,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.sure = sure;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   */
  @NonNull
  public static ActivityCarNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not apply the root's layout_ attributes.
    return ActivityCarNetworkErrorBinding.inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the parent should have this layout attached as a child.
   */
  @NonNull
  public static ActivityCarNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the view is added by hand below, so attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_car_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityCarNetworkErrorBinding.bind(root);
  }

  /**
   * Binds the provided view to produce the layout for this class.
   *
   * @param rootView The root view of the hierarchy to bind to create the new object instance.
   */
  @NonNull
  public static ActivityCarNetworkErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // sure is checked before toolbar, so if both are absent the exception names sure.
      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root of this layout; any other root type throws
      // ClassCastException here, after both children were found.
      return new ActivityCarNetworkErrorBinding((LinearLayout) rootView, sure, toolbar);
    }
    // id holds the ID whose lookup just returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
