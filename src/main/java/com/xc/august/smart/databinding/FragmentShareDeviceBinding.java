/*
 * Wraps the fragment_share_device layout, where no child views are bound, so the binding holds
 * only the root LinearLayout. inflate builds the tree and hands it to bind, which checks the root
 * for null and casts it.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xc.august.smart.R;

public final class FragmentShareDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentShareDeviceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_share_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareDeviceBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is what enforces @NonNull. A null view
    // throws at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than LinearLayout fails here with ClassCastException.
    return new FragmentShareDeviceBinding((LinearLayout) rootView);
  }
}
