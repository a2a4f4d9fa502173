/*
 * Wraps the fragment_message layout in typed fields for a message list and a swipe-refresh
 * container. inflate builds the tree, attaches it on request and hands the root to bind. bind
 * finds both children in order and returns a binding only if both exist, otherwise throwing a
 * NullPointerException naming the first missing id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView indexMsg;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentMessageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView indexMsg,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.indexMsg = indexMsg;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root for bind; addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.index_msg;
      RecyclerView indexMsg = ViewBindings.findChildViewById(rootView, id);
      if (indexMsg == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Reached only when indexMsg and swipe were both found; the cast needs a LinearLayout root.
      return new FragmentMessageBinding((LinearLayout) rootView, indexMsg, swipe);
    }
    // If both were missing, id still holds index_msg's id, so the message names index_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
