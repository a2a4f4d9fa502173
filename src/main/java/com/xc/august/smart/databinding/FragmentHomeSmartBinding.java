/*
 * Wraps the fragment_home_smart layout in typed fields for the drop-down row with its text and
 * image, a swipe-refresh container, a list and an icon. inflate creates the tree from that layout,
 * attaches it only on request and passes the root to bind, which resolves the six children in
 * order. bind returns a binding only when each one is found and otherwise throws a
 * NullPointerException naming the first missing id, so all public fields are non-null.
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

import com.xc.august.smart.R;

public final class FragmentHomeSmartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout homeDropDown;

  @NonNull
  public final TextView homeDropDownContent;

  @NonNull
  public final ImageView homeDropDownImg;

  @NonNull
  public final SwipeRefreshLayout homeSmartRefresh;

  @NonNull
  public final RecyclerView homeSmartRy;

  @NonNull
  public final ImageView homeToSmart;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private FragmentHomeSmartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeDropDown, @NonNull TextView homeDropDownContent,
      @NonNull ImageView homeDropDownImg, @NonNull SwipeRefreshLayout homeSmartRefresh,
      @NonNull RecyclerView homeSmartRy, @NonNull ImageView homeToSmart) {
    this.rootView = rootView;
    this.homeDropDown = homeDropDown;
    this.homeDropDownContent = homeDropDownContent;
    this.homeDropDownImg = homeDropDownImg;
    this.homeSmartRefresh = homeSmartRefresh;
    this.homeSmartRy = homeSmartRy;
    this.homeToSmart = homeToSmart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSmartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root for bind. The parent, if any, only
    // supplies layout parameters, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home_smart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSmartBinding bind(@NonNull View rootView) {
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

      id = R.id.home_smart_refresh;
      // If no child carries this id, id is left at R.id.home_smart_refresh and the later lookups
      // are skipped.
      SwipeRefreshLayout homeSmartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (homeSmartRefresh == null) {
        break missingId;
      }

      id = R.id.home_smart_ry;
      RecyclerView homeSmartRy = ViewBindings.findChildViewById(rootView, id);
      if (homeSmartRy == null) {
        break missingId;
      }

      id = R.id.home_to_smart;
      ImageView homeToSmart = ViewBindings.findChildViewById(rootView, id);
      if (homeToSmart == null) {
        break missingId;
      }

      // The cast needs a LinearLayout at the top of the layout.
      return new FragmentHomeSmartBinding((LinearLayout) rootView, homeDropDown, homeDropDownContent,
          homeDropDownImg, homeSmartRefresh, homeSmartRy, homeToSmart);
    }
    // getResourceName gives the full package:type/entry name of the first missing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
