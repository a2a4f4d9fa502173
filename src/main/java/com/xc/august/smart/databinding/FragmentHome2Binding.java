/*
 * Wraps the fragment_home_2 layout in typed fields for its drop-down row, edit icon, refresh
 * container, zoom pager with its sliding tabs and a scene list. inflate builds the tree, attaches
 * it to a parent only on request and hands the root to bind. bind looks up the eight child views
 * in a fixed order. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find. Because the constructor is private
 * and bind checks each view, every public field is non-null.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.tab.SlidingTabLayout;

public final class FragmentHome2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout homeDropDown;

  @NonNull
  public final TextView homeDropDownContent;

  @NonNull
  public final ImageView homeDropDownImg;

  @NonNull
  public final ImageView homeEdit2;

  @NonNull
  public final SwipeRefreshLayout homeRefresh;

  @NonNull
  public final ViewPager homeZoomPager;

  /**
   * A SlidingTabLayout from the app's own widget package, not a platform tab view.
   */
  @NonNull
  public final SlidingTabLayout homeZoomTab;

  @NonNull
  public final RecyclerView topSceneRcy;

  /**
   * Private: only bind calls it, after checking all eight views.
   */
  private FragmentHome2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout homeDropDown,
      @NonNull TextView homeDropDownContent, @NonNull ImageView homeDropDownImg,
      @NonNull ImageView homeEdit2, @NonNull SwipeRefreshLayout homeRefresh,
      @NonNull ViewPager homeZoomPager, @NonNull SlidingTabLayout homeZoomTab,
      @NonNull RecyclerView topSceneRcy) {
    this.rootView = rootView;
    this.homeDropDown = homeDropDown;
    this.homeDropDownContent = homeDropDownContent;
    this.homeDropDownImg = homeDropDownImg;
    this.homeEdit2 = homeEdit2;
    this.homeRefresh = homeRefresh;
    this.homeZoomPager = homeZoomPager;
    this.homeZoomTab = homeZoomTab;
    this.topSceneRcy = topSceneRcy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, the root is inflated without
    // parent-derived layout parameters and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so that inflate returns the layout's own root for bind
    // rather than the parent. The parent still supplies layout parameters, and the addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome2Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.home_drop_down;
      LinearLayout homeDropDown = ViewBindings.findChildViewById(rootView, id);
      if (homeDropDown == null) {
        break missingId;
      }

      id = R.id.home_drop_down_content;
      TextView homeDropDownContent = ViewBindings.findChildViewById(rootView, id);
      if (homeDropDownContent == null) {
        break missingId;
      }

      id = R.id.home_drop_down_img;
      ImageView homeDropDownImg = ViewBindings.findChildViewById(rootView, id);
      if (homeDropDownImg == null) {
        break missingId;
      }

      id = R.id.home_edit_2;
      ImageView homeEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (homeEdit2 == null) {
        break missingId;
      }

      id = R.id.home_refresh;
      SwipeRefreshLayout homeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (homeRefresh == null) {
        break missingId;
      }

      id = R.id.home_zoom_pager;
      ViewPager homeZoomPager = ViewBindings.findChildViewById(rootView, id);
      if (homeZoomPager == null) {
        break missingId;
      }

      id = R.id.home_zoom_tab;
      SlidingTabLayout homeZoomTab = ViewBindings.findChildViewById(rootView, id);
      if (homeZoomTab == null) {
        break missingId;
      }

      id = R.id.top_scene_rcy;
      RecyclerView topSceneRcy = ViewBindings.findChildViewById(rootView, id);
      if (topSceneRcy == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type throws
      // ClassCastException here.
      return new FragmentHome2Binding((LinearLayout) rootView, homeDropDown, homeDropDownContent,
          homeDropDownImg, homeEdit2, homeRefresh, homeZoomPager, homeZoomTab, topSceneRcy);
    }
    // id still holds the last id tried, which is the first missing one. getResourceName turns it
    // into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
