/*
 * Binds a home smart-scene card whose ConstraintLayout root holds active and devices labels, an
 * image and a name label. The class keeps no state besides these final references, set once in the
 * private constructor. bind is the single place that checks the layout: it fetches each child by
 * id, stops at the first absent one and throws, and otherwise constructs the binding.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemHomeSmartSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView homeSmartSceneActive;

  @NonNull
  public final TextView homeSmartSceneDevices;

  @NonNull
  public final ImageView homeSmartSceneImg;

  @NonNull
  public final TextView homeSmartSceneName;

  private ItemHomeSmartSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView homeSmartSceneActive, @NonNull TextView homeSmartSceneDevices,
      @NonNull ImageView homeSmartSceneImg, @NonNull TextView homeSmartSceneName) {
    this.rootView = rootView;
    this.homeSmartSceneActive = homeSmartSceneActive;
    this.homeSmartSceneDevices = homeSmartSceneDevices;
    this.homeSmartSceneImg = homeSmartSceneImg;
    this.homeSmartSceneName = homeSmartSceneName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSmartSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSmartSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from it. The
    // attach flag is applied afterwards by addView.
    View root = inflater.inflate(R.layout.item_home_smart_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSmartSceneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_smart_scene_active;
      // The generic result is checked when stored, so a view with this id that is not a TextView
      // fails with ClassCastException at this assignment.
      TextView homeSmartSceneActive = ViewBindings.findChildViewById(rootView, id);
      if (homeSmartSceneActive == null) {
        break missingId;
      }

      id = R.id.home_smart_scene_devices;
      TextView homeSmartSceneDevices = ViewBindings.findChildViewById(rootView, id);
      if (homeSmartSceneDevices == null) {
        break missingId;
      }

      id = R.id.home_smart_scene_img;
      ImageView homeSmartSceneImg = ViewBindings.findChildViewById(rootView, id);
      if (homeSmartSceneImg == null) {
        break missingId;
      }

      id = R.id.home_smart_scene_name;
      TextView homeSmartSceneName = ViewBindings.findChildViewById(rootView, id);
      if (homeSmartSceneName == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemHomeSmartSceneBinding((ConstraintLayout) rootView, homeSmartSceneActive,
          homeSmartSceneDevices, homeSmartSceneImg, homeSmartSceneName);
    }
    // For example, with only the name view absent, the three earlier lookups pass and the message
    // ends in id/home_smart_scene_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
