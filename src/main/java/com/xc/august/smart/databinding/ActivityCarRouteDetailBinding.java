/*
 * Turns the inflated activity_car_route_detail hierarchy into a typed holder whose public final
 * fields reference sixteen child views, with a LinearLayout as root. The path always runs from
 * inflate to bind to the private constructor. bind checks each ID in a set order and builds the
 * object only when none is missing; otherwise it aborts with an exception naming the first absent
 * ID. Each call produces a new instance tied to the views it was given, and the class keeps no
 * shared state between calls.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.camera.VerticalSeekBar;
import com.xc.august.smart.widge.map.XCMapView;

/**
 * getRoot is the single ViewBinding obligation; the rest of the public surface is the static
 * factories and the view fields.
 */
public final class ActivityCarRouteDetailBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the passed view to that class; a root of another type
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton carRouteBackwardView;

  @NonNull
  public final ImageButton carRouteForwardView;

  @NonNull
  public final LinearLayout carRouteInstantLayout;

  @NonNull
  public final TextView carRouteInstantPosView;

  @NonNull
  public final TextView carRouteInstantSpeedView;

  @NonNull
  public final TextView carRouteInstantTimeView;

  @NonNull
  public final XCMapView carRouteMapView;

  @NonNull
  public final LinearLayout carRoutePlayClick;

  @NonNull
  public final ImageButton carRoutePlayImage;

  @NonNull
  public final TextView carRoutePlayText;

  @NonNull
  public final ImageButton carRoutePosView;

  @NonNull
  public final TextView carRouteReplay;

  @NonNull
  public final LinearLayout carRouteReplayClick;

  @NonNull
  public final VerticalSeekBar carRouteSeekBar;

  @NonNull
  public final LinearLayout carRouteSeekLayout;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Only reachable from bind, and only with non-null arguments, so every field is set once and
   * never null afterwards.
   */
  private ActivityCarRouteDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton carRouteBackwardView, @NonNull ImageButton carRouteForwardView,
      @NonNull LinearLayout carRouteInstantLayout, @NonNull TextView carRouteInstantPosView,
      @NonNull TextView carRouteInstantSpeedView, @NonNull TextView carRouteInstantTimeView,
      @NonNull XCMapView carRouteMapView, @NonNull LinearLayout carRoutePlayClick,
      @NonNull ImageButton carRoutePlayImage, @NonNull TextView carRoutePlayText,
      @NonNull ImageButton carRoutePosView, @NonNull TextView carRouteReplay,
      @NonNull LinearLayout carRouteReplayClick, @NonNull VerticalSeekBar carRouteSeekBar,
      @NonNull LinearLayout carRouteSeekLayout, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.carRouteBackwardView = carRouteBackwardView;
    this.carRouteForwardView = carRouteForwardView;
    this.carRouteInstantLayout = carRouteInstantLayout;
    this.carRouteInstantPosView = carRouteInstantPosView;
    this.carRouteInstantSpeedView = carRouteInstantSpeedView;
    this.carRouteInstantTimeView = carRouteInstantTimeView;
    this.carRouteMapView = carRouteMapView;
    this.carRoutePlayClick = carRoutePlayClick;
    this.carRoutePlayImage = carRoutePlayImage;
    this.carRoutePlayText = carRoutePlayText;
    this.carRoutePosView = carRoutePosView;
    this.carRouteReplay = carRouteReplay;
    this.carRouteReplayClick = carRouteReplayClick;
    this.carRouteSeekBar = carRouteSeekBar;
    this.carRouteSeekLayout = carRouteSeekLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same LinearLayout bind received, not a copy, so changes made through it affect the
   * live hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the result stands alone and must be added to a
   * container by the caller.
   */
  @NonNull
  public static ActivityCarRouteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarRouteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the root's layout_ attributes become proper LayoutParams;
    // false keeps the inflater from attaching, since that is handled separately.
    View root = inflater.inflate(R.layout.activity_car_route_detail, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs last, a missing ID throws after the root may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCarRouteDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only way to reach the throw; the return inside is reached
    // solely when all sixteen lookups succeed.
    missingId: {
      // Example: if car_route_backward_view exists but car_route_forward_view does not, id is left
      // at R.id.car_route_forward_view when the block exits, and nothing after it is searched.
      id = R.id.car_route_backward_view;
      ImageButton carRouteBackwardView = ViewBindings.findChildViewById(rootView, id);
      if (carRouteBackwardView == null) {
        break missingId;
      }

      id = R.id.car_route_forward_view;
      ImageButton carRouteForwardView = ViewBindings.findChildViewById(rootView, id);
      if (carRouteForwardView == null) {
        break missingId;
      }

      id = R.id.car_route_instant_layout;
      LinearLayout carRouteInstantLayout = ViewBindings.findChildViewById(rootView, id);
      if (carRouteInstantLayout == null) {
        break missingId;
      }

      id = R.id.car_route_instant_pos_view;
      TextView carRouteInstantPosView = ViewBindings.findChildViewById(rootView, id);
      if (carRouteInstantPosView == null) {
        break missingId;
      }

      id = R.id.car_route_instant_speed_view;
      TextView carRouteInstantSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (carRouteInstantSpeedView == null) {
        break missingId;
      }

      id = R.id.car_route_instant_time_view;
      TextView carRouteInstantTimeView = ViewBindings.findChildViewById(rootView, id);
      if (carRouteInstantTimeView == null) {
        break missingId;
      }

      // The lookup is assigned straight to XCMapView, so a view with this ID but a different class
      // fails with ClassCastException rather than returning null.
      id = R.id.car_route_map_view;
      XCMapView carRouteMapView = ViewBindings.findChildViewById(rootView, id);
      if (carRouteMapView == null) {
        break missingId;
      }

      id = R.id.car_route_play_click;
      LinearLayout carRoutePlayClick = ViewBindings.findChildViewById(rootView, id);
      if (carRoutePlayClick == null) {
        break missingId;
      }

      id = R.id.car_route_play_image;
      ImageButton carRoutePlayImage = ViewBindings.findChildViewById(rootView, id);
      if (carRoutePlayImage == null) {
        break missingId;
      }

      id = R.id.car_route_play_text;
      TextView carRoutePlayText = ViewBindings.findChildViewById(rootView, id);
      if (carRoutePlayText == null) {
        break missingId;
      }

      id = R.id.car_route_pos_view;
      ImageButton carRoutePosView = ViewBindings.findChildViewById(rootView, id);
      if (carRoutePosView == null) {
        break missingId;
      }

      id = R.id.car_route_replay;
      TextView carRouteReplay = ViewBindings.findChildViewById(rootView, id);
      if (carRouteReplay == null) {
        break missingId;
      }

      id = R.id.car_route_replay_click;
      LinearLayout carRouteReplayClick = ViewBindings.findChildViewById(rootView, id);
      if (carRouteReplayClick == null) {
        break missingId;
      }

      id = R.id.car_route_seek_bar;
      VerticalSeekBar carRouteSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (carRouteSeekBar == null) {
        break missingId;
      }

      id = R.id.car_route_seek_layout;
      LinearLayout carRouteSeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (carRouteSeekLayout == null) {
        break missingId;
      }

      // The same R.id.toolbar constant appears in other layouts, but the search is limited to this
      // rootView, so only this hierarchy's toolbar can match.
      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only with all sixteen references non-null; the LinearLayout cast throws if the
      // caller bound a hierarchy with a different root type.
      return new ActivityCarRouteDetailBinding((LinearLayout) rootView, carRouteBackwardView,
          carRouteForwardView, carRouteInstantLayout, carRouteInstantPosView,
          carRouteInstantSpeedView, carRouteInstantTimeView, carRouteMapView, carRoutePlayClick,
          carRoutePlayImage, carRoutePlayText, carRoutePosView, carRouteReplay, carRouteReplayClick,
          carRouteSeekBar, carRouteSeekLayout, toolbar);
    }
    // Converts the numeric ID saved by the last failed lookup into its package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning a partial binding, so callers can rely on every field
    // being non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
