/*
 * Binds the view_hot_image layout to typed references. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up eleven child views by ID and hands
 * them, with the root cast to ConstraintLayout, to the private constructor. Callers then reach
 * each child through a public final field and the root through getRoot. bind can also be called
 * alone with a root inflated elsewhere, as long as that root is a ConstraintLayout holding every
 * listed ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ViewHotImageBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which implements ViewBinding.getRoot with the
   * narrower ConstraintLayout return type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final LinearLayout configureNet;

  @NonNull
  public final LinearLayout curTemp;

  @NonNull
  public final TextView curTempText;

  @NonNull
  public final LinearLayout load;

  @NonNull
  public final TextView playFailTip;

  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final TextView toConfigureNet;

  @NonNull
  public final TextView toObtain;

  @NonNull
  public final LinearLayout tryAgain;

  @NonNull
  public final ImageView video;

  private ViewHotImageBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull LinearLayout configureNet, @NonNull LinearLayout curTemp,
      @NonNull TextView curTempText, @NonNull LinearLayout load, @NonNull TextView playFailTip,
      @NonNull ImageView progressBar, @NonNull TextView toConfigureNet, @NonNull TextView toObtain,
      @NonNull LinearLayout tryAgain, @NonNull ImageView video) {
    this.rootView = rootView;
    this.bg = bg;
    this.configureNet = configureNet;
    this.curTemp = curTemp;
    this.curTempText = curTempText;
    this.load = load;
    this.playFailTip = playFailTip;
    this.progressBar = progressBar;
    this.toConfigureNet = toConfigureNet;
    this.toObtain = toObtain;
    this.tryAgain = tryAgain;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container and
   * stays detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static ViewHotImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHotImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call, so the inflater uses parent only to build the root's
    // layout params and does not add the root to it.
    View root = inflater.inflate(R.layout.view_hot_image, parent, false);
    // Attaching happens only here, by addView, so parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHotImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, searches the root's descendants, and breaks out at the first
    // null. Only the first missing ID in this order is reported: if bg is found but configure_net
    // is not, id is R.id.configure_net when the block exits and later IDs are never checked.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.configure_net;
      LinearLayout configureNet = ViewBindings.findChildViewById(rootView, id);
      if (configureNet == null) {
        break missingId;
      }

      id = R.id.cur_temp;
      LinearLayout curTemp = ViewBindings.findChildViewById(rootView, id);
      if (curTemp == null) {
        break missingId;
      }

      id = R.id.cur_temp_text;
      TextView curTempText = ViewBindings.findChildViewById(rootView, id);
      if (curTempText == null) {
        break missingId;
      }

      id = R.id.load;
      LinearLayout load = ViewBindings.findChildViewById(rootView, id);
      if (load == null) {
        break missingId;
      }

      id = R.id.play_fail_tip;
      TextView playFailTip = ViewBindings.findChildViewById(rootView, id);
      if (playFailTip == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.to_configure_net;
      TextView toConfigureNet = ViewBindings.findChildViewById(rootView, id);
      if (toConfigureNet == null) {
        break missingId;
      }

      id = R.id.to_obtain;
      TextView toObtain = ViewBindings.findChildViewById(rootView, id);
      if (toObtain == null) {
        break missingId;
      }

      id = R.id.try_again;
      LinearLayout tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new ViewHotImageBinding((ConstraintLayout) rootView, bg, configureNet, curTemp,
          curTempText, load, playFailTip, progressBar, toConfigureNet, toObtain, tryAgain, video);
    }
    // getResourceName turns the numeric id left by the break into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
