/*
 * Holds typed references to the views of the activity_hot_image_ipc layout, so callers need no
 * findViewById calls of their own. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up eight required child views by id in a fixed order and passes them, with the
 * root, to the private constructor. Every field is final and set once, so a binding stays tied to
 * the one tree it was built from. getRoot returns that tree's top-level ConstraintLayout for
 * setContentView or for adding to a container.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.HotImageView;

public final class ActivityHotImageIpcBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which narrows the ViewBinding return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomActionLayout;

  @NonNull
  public final TextView hotAlarm;

  @NonNull
  public final HotImageView hotImage;

  @NonNull
  public final LinearLayout hotImageAlbum;

  @NonNull
  public final LinearLayout hotImageMsg;

  @NonNull
  public final FrameLayout takePhoto;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityHotImageIpcBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomActionLayout, @NonNull TextView hotAlarm,
      @NonNull HotImageView hotImage, @NonNull LinearLayout hotImageAlbum,
      @NonNull LinearLayout hotImageMsg, @NonNull FrameLayout takePhoto,
      @NonNull TextView temperature, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.bottomActionLayout = bottomActionLayout;
    this.hotAlarm = hotAlarm;
    this.hotImage = hotImage;
    this.hotImageAlbum = hotImageAlbum;
    this.hotImageMsg = hotImageMsg;
    this.takePhoto = takePhoto;
    this.temperature = temperature;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotImageIpcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotImageIpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is done
    // separately below, so a caller passing attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_hot_image_ipc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotImageIpcBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    // Example: if bottom_action_layout and hot_alarm are found but hot_image is not, id holds
    // R.id.hot_image at the break, and the message names it in the form package:id/hot_image.
    missingId: {
      id = R.id.bottom_action_layout;
      ConstraintLayout bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.hot_alarm;
      TextView hotAlarm = ViewBindings.findChildViewById(rootView, id);
      if (hotAlarm == null) {
        break missingId;
      }

      id = R.id.hot_image;
      HotImageView hotImage = ViewBindings.findChildViewById(rootView, id);
      if (hotImage == null) {
        break missingId;
      }

      id = R.id.hot_image_album;
      LinearLayout hotImageAlbum = ViewBindings.findChildViewById(rootView, id);
      if (hotImageAlbum == null) {
        break missingId;
      }

      id = R.id.hot_image_msg;
      LinearLayout hotImageMsg = ViewBindings.findChildViewById(rootView, id);
      if (hotImageMsg == null) {
        break missingId;
      }

      id = R.id.take_photo;
      FrameLayout takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a missing child is reported
      // before a root of the wrong type could fail with ClassCastException.
      return new ActivityHotImageIpcBinding((ConstraintLayout) rootView, bottomActionLayout,
          hotAlarm, hotImage, hotImageAlbum, hotImageMsg, takePhoto, temperature, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
