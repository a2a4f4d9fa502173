/*
 * Binds activity_time_zone: a SearchView, a RecyclerView, an IndexBar and a toolbar under a
 * ConstraintLayout root. inflate loads the layout and calls bind. bind finds the four ids in order
 * and either returns a binding whose fields are all non-null or throws naming the first id it
 * could not find.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.IndexBar;
import com.xc.august.smart.widge.SearchView;

public final class ActivityTimeZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView countrySearch;

  @NonNull
  public final RecyclerView rvTimeZone;

  @NonNull
  public final IndexBar timeZoneIndexBar;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * The constructor is private, so callers obtain instances only from bind, after all four lookups
   * have succeeded.
   */
  private ActivityTimeZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView countrySearch, @NonNull RecyclerView rvTimeZone,
      @NonNull IndexBar timeZoneIndexBar, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.countrySearch = countrySearch;
    this.rvTimeZone = rvTimeZone;
    this.timeZoneIndexBar = timeZoneIndexBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params during inflation. The actual addView happens below
    // when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeZoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup. A break therefore leaves id pointing at the missing
    // view: if country_search and rv_time_zone exist but time_zone_index_bar does not, the message
    // names time_zone_index_bar.
    missingId: {
      id = R.id.country_search;
      SearchView countrySearch = ViewBindings.findChildViewById(rootView, id);
      if (countrySearch == null) {
        break missingId;
      }

      id = R.id.rv_time_zone;
      RecyclerView rvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeZone == null) {
        break missingId;
      }

      id = R.id.time_zone_index_bar;
      IndexBar timeZoneIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneIndexBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A different root type would throw a
      // ClassCastException here even though every child id was found.
      return new ActivityTimeZoneBinding((ConstraintLayout) rootView, countrySearch, rvTimeZone,
          timeZoneIndexBar, toolbar);
    }
    // getResourceName yields the full package:id/entry name, so the exception text shows the id's
    // name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
