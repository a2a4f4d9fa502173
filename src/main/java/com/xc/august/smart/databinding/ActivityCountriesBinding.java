/*
 * Binds the activity_countries layout, whose root is a ConstraintLayout rather than a
 * LinearLayout, to four typed children: an IndexBar, a SearchView, a RecyclerView and a
 * CommonToolBar. inflate produces the tree and bind resolves each child id under the root. bind
 * returns a binding only when all four exist and otherwise throws with the name of the first
 * absent id. getRoot returns the root with its ConstraintLayout type.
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

public final class ActivityCountriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IndexBar countryIndexBar;

  /**
   * countrySearch is typed as the app's own widge.SearchView, not the platform class of the same
   * name.
   */
  @NonNull
  public final SearchView countrySearch;

  @NonNull
  public final RecyclerView rvCountry;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityCountriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndexBar countryIndexBar, @NonNull SearchView countrySearch,
      @NonNull RecyclerView rvCountry, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.countryIndexBar = countryIndexBar;
    this.countrySearch = countrySearch;
    this.rvCountry = rvCountry;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is built detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_countries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountriesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.country_index_bar;
      IndexBar countryIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (countryIndexBar == null) {
        break missingId;
      }

      id = R.id.country_search;
      SearchView countrySearch = ViewBindings.findChildViewById(rootView, id);
      if (countrySearch == null) {
        break missingId;
      }

      id = R.id.rv_country;
      RecyclerView rvCountry = ViewBindings.findChildViewById(rootView, id);
      if (rvCountry == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top element is a ConstraintLayout or a subclass. A
      // different root type fails here with a ClassCastException even when every child was found.
      return new ActivityCountriesBinding((ConstraintLayout) rootView, countryIndexBar,
          countrySearch, rvCountry, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
