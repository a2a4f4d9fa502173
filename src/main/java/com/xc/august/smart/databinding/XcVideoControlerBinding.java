/*
 * Binds the fourteen required children of the xc_video_controler layout to typed public fields,
 * kept beside a private ConstraintLayout root. Both inflate overloads read the layout and pass its
 * root to bind. bind looks up each child in the order the fields are declared and builds one
 * immutable instance only when all of them are found. Otherwise it throws a NullPointerException
 * naming the first absent id. After that, callers work on the child views through the fields, and
 * getRoot returns the top view.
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
import com.xc.august.smart.widge.XCVideoFactoryView;

public final class XcVideoControlerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final LinearLayout configureNet;

  @NonNull
  public final ImageView defaultBg;

  @NonNull
  public final LinearLayout load;

  @NonNull
  public final TextView loadDid;

  @NonNull
  public final TextView loadTip;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView playFailTip;

  @NonNull
  public final LinearLayout privateMode;

  /**
   * Typed as ImageView here, while the history controller binding types the same id as
   * ProgressBar. Each binding follows its own layout, so code shared between the two cannot assume
   * one type for this field.
   */
  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final TextView toConfigureNet;

  @NonNull
  public final TextView toObtain;

  @NonNull
  public final LinearLayout tryAgain;

  @NonNull
  public final XCVideoFactoryView video;

  /**
   * Private, so the only way to obtain an instance is bind, which passes every view only after
   * checking it is non-null.
   */
  private XcVideoControlerBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull LinearLayout configureNet, @NonNull ImageView defaultBg,
      @NonNull LinearLayout load, @NonNull TextView loadDid, @NonNull TextView loadTip,
      @NonNull ImageView play, @NonNull TextView playFailTip, @NonNull LinearLayout privateMode,
      @NonNull ImageView progressBar, @NonNull TextView toConfigureNet,
      @NonNull TextView toObtain, @NonNull LinearLayout tryAgain,
      @NonNull XCVideoFactoryView video) {
    this.rootView = rootView;
    this.bg = bg;
    this.configureNet = configureNet;
    this.defaultBg = defaultBg;
    this.load = load;
    this.loadDid = loadDid;
    this.loadTip = loadTip;
    this.play = play;
    this.playFailTip = playFailTip;
    this.privateMode = privateMode;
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

  @NonNull
  public static XcVideoControlerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XcVideoControlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent resolves the root's layout params, and keeping attachToRoot false
    // makes the inflater return the layout root itself, which bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.xc_video_controler, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XcVideoControlerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // The checks run in a fixed order from bg to video, and any null ends the block at once. For
      // example, with default_bg and video both absent, the error names default_bg, the third of
      // the fourteen lookups, and video is never searched.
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

      id = R.id.default_bg;
      ImageView defaultBg = ViewBindings.findChildViewById(rootView, id);
      if (defaultBg == null) {
        break missingId;
      }

      id = R.id.load;
      LinearLayout load = ViewBindings.findChildViewById(rootView, id);
      if (load == null) {
        break missingId;
      }

      id = R.id.load_did;
      TextView loadDid = ViewBindings.findChildViewById(rootView, id);
      if (loadDid == null) {
        break missingId;
      }

      id = R.id.load_tip;
      TextView loadTip = ViewBindings.findChildViewById(rootView, id);
      if (loadTip == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.play_fail_tip;
      TextView playFailTip = ViewBindings.findChildViewById(rootView, id);
      if (playFailTip == null) {
        break missingId;
      }

      id = R.id.private_mode;
      LinearLayout privateMode = ViewBindings.findChildViewById(rootView, id);
      if (privateMode == null) {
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
      XCVideoFactoryView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; a different root type
      // fails here with ClassCastException instead of a missing-view message.
      return new XcVideoControlerBinding((ConstraintLayout) rootView, bg, configureNet, defaultBg,
          load, loadDid, loadTip, play, playFailTip, privateMode, progressBar, toConfigureNet,
          toObtain, tryAgain, video);
    }
    // id is still the value assigned just before the failed lookup. getResourceName turns it into
    // the package:type/entry form, so the message shows the readable id name rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
