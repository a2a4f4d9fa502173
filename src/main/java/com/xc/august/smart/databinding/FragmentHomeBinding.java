/*
 * Wraps the fragment_home layout in typed fields for a device list, the drop-down row with its
 * text and image, an edit icon, a local-model container and a swipe-refresh container. inflate
 * creates the view tree, optionally attaches it and passes its root to bind, which resolves the
 * seven children in a fixed order. bind returns a binding only if every lookup succeeds and
 * otherwise throws a NullPointerException naming the first missing id, so all public fields are
 * non-null.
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

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceSv;

  @NonNull
  public final LinearLayout homeDropDown;

  @NonNull
  public final TextView homeDropDownContent;

  @NonNull
  public final ImageView homeDropDownImg;

  @NonNull
  public final ImageView homeEdit;

  @NonNull
  public final LinearLayout localModel;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Private; instances exist only through bind, after every view has been found.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView deviceSv,
      @NonNull LinearLayout homeDropDown, @NonNull TextView homeDropDownContent,
      @NonNull ImageView homeDropDownImg, @NonNull ImageView homeEdit,
      @NonNull LinearLayout localModel, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.deviceSv = deviceSv;
    this.homeDropDown = homeDropDown;
    this.homeDropDownContent = homeDropDownContent;
    this.homeDropDownImg = homeDropDownImg;
    this.homeEdit = homeEdit;
    this.localModel = localModel;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root rather than the parent, which is
    // what bind needs. The addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.device_sv;
      // findChildViewById looks only beneath rootView, so the root itself is never matched even if
      // it carried this id.
      RecyclerView deviceSv = ViewBindings.findChildViewById(rootView, id);
      if (deviceSv == null) {
        break missingId;
      }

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

      id = R.id.home_edit;
      ImageView homeEdit = ViewBindings.findChildViewById(rootView, id);
      if (homeEdit == null) {
        break missingId;
      }

      id = R.id.local_model;
      LinearLayout localModel = ViewBindings.findChildViewById(rootView, id);
      if (localModel == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; the cast needs a LinearLayout root.
      return new FragmentHomeBinding((LinearLayout) rootView, deviceSv, homeDropDown,
          homeDropDownContent, homeDropDownImg, homeEdit, localModel, swipe);
    }
    // With deviceSv present but homeEdit missing, id holds R.id.home_edit at the break, so the
    // message names home_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
