/*
 * Wraps the swipe_recycler_view layout, whose root is a SwipeRefreshLayout that holds a
 * RecyclerView with id rcy. inflate creates the views and hands the root to bind. bind finds the
 * RecyclerView and exposes the root a second time as swipe.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class SwipeRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rcy;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private SwipeRecyclerViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rcy, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.rcy = rcy;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the SwipeRefreshLayout itself, which bind
    // casts. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.swipe_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RecyclerView rcy = ViewBindings.findChildViewById(rootView, R.id.rcy);
    // Without rcy the binding cannot be built, so the error names the missing id by its resource
    // name.
    if (rcy == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rcy);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // swipe is the same object as rootView, so the two fields are interchangeable. A root of
    // another type makes this cast throw ClassCastException.
    SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView;

    return new SwipeRecyclerViewBinding((SwipeRefreshLayout) rootView, rcy, swipe);
  }
}
