/*
 * Inflates the view_car_bottom_map layout, or wraps an already inflated copy of it, and exposes
 * its ConstraintLayout root and 26 named child views as final fields. Both inflate overloads end
 * in bind, and bind is the only caller of the private constructor, so every instance has all 26
 * references filled. bind looks the children up one by one under the given root and stops at the
 * first ID it cannot find, throwing a NullPointerException that names that ID. The fields are set
 * once and never reassigned, so a kept binding keeps returning the same view objects.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.MuteView2;
import com.xc.august.smart.widge.map.XCMapView;

public final class ViewCarBottomMapBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomActionLayout;

  @NonNull
  public final TextView carLocalModeTip;

  @NonNull
  public final LinearLayout carMsg;

  @NonNull
  public final LinearLayout carTrajectory;

  @NonNull
  public final LinearLayout functionMore;

  @NonNull
  public final LinearLayout mapCoverView;

  @NonNull
  public final ImageButton mapDevLocateV;

  @NonNull
  public final Button mapGpsSetBtn;

  @NonNull
  public final ImageButton mapLocateV;

  @NonNull
  public final LinearLayout mapSpeedContainer;

  @NonNull
  public final TextView mapSpeedView;

  /**
   * Held as the custom map widget type, so callers reach its own methods without casting.
   */
  @NonNull
  public final XCMapView mapView;

  @NonNull
  public final ImageButton mapZoomInV;

  @NonNull
  public final ImageButton mapZoomOutV;

  @NonNull
  public final LinearLayout tfCard;

  @NonNull
  public final LinearLayout twoCamera;

  @NonNull
  public final ImageView twoCameraImg;

  @NonNull
  public final TextView twoCameraText;

  @NonNull
  public final LinearLayout videoAlbum;

  @NonNull
  public final LinearLayout videoFunction;

  @NonNull
  public final ImageView videoRecord;

  @NonNull
  public final LinearLayout videoRecordOuter;

  @NonNull
  public final ImageView videoScreenshot;

  @NonNull
  public final LinearLayout videoScreenshotOuter;

  @NonNull
  public final MuteView2 videoVoice;

  @NonNull
  public final LinearLayout videoVoiceOuter;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter
   * after checking each lookup; the body only stores them in the matching fields.
   */
  private ViewCarBottomMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomActionLayout, @NonNull TextView carLocalModeTip,
      @NonNull LinearLayout carMsg, @NonNull LinearLayout carTrajectory,
      @NonNull LinearLayout functionMore, @NonNull LinearLayout mapCoverView,
      @NonNull ImageButton mapDevLocateV, @NonNull Button mapGpsSetBtn,
      @NonNull ImageButton mapLocateV, @NonNull LinearLayout mapSpeedContainer,
      @NonNull TextView mapSpeedView, @NonNull XCMapView mapView, @NonNull ImageButton mapZoomInV,
      @NonNull ImageButton mapZoomOutV, @NonNull LinearLayout tfCard,
      @NonNull LinearLayout twoCamera, @NonNull ImageView twoCameraImg,
      @NonNull TextView twoCameraText, @NonNull LinearLayout videoAlbum,
      @NonNull LinearLayout videoFunction, @NonNull ImageView videoRecord,
      @NonNull LinearLayout videoRecordOuter, @NonNull ImageView videoScreenshot,
      @NonNull LinearLayout videoScreenshotOuter, @NonNull MuteView2 videoVoice,
      @NonNull LinearLayout videoVoiceOuter) {
    this.rootView = rootView;
    this.bottomActionLayout = bottomActionLayout;
    this.carLocalModeTip = carLocalModeTip;
    this.carMsg = carMsg;
    this.carTrajectory = carTrajectory;
    this.functionMore = functionMore;
    this.mapCoverView = mapCoverView;
    this.mapDevLocateV = mapDevLocateV;
    this.mapGpsSetBtn = mapGpsSetBtn;
    this.mapLocateV = mapLocateV;
    this.mapSpeedContainer = mapSpeedContainer;
    this.mapSpeedView = mapSpeedView;
    this.mapView = mapView;
    this.mapZoomInV = mapZoomInV;
    this.mapZoomOutV = mapZoomOutV;
    this.tfCard = tfCard;
    this.twoCamera = twoCamera;
    this.twoCameraImg = twoCameraImg;
    this.twoCameraText = twoCameraText;
    this.videoAlbum = videoAlbum;
    this.videoFunction = videoFunction;
    this.videoRecord = videoRecord;
    this.videoRecordOuter = videoRecordOuter;
    this.videoScreenshot = videoScreenshot;
    this.videoScreenshotOuter = videoScreenshotOuter;
    this.videoVoice = videoVoice;
    this.videoVoiceOuter = videoVoiceOuter;
  }

  /**
   * Covariant override of ViewBinding.getRoot, returning the concrete ConstraintLayout type rather
   * than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root element are not turned into
   * LayoutParams and the caller must attach the root itself.
   */
  @NonNull
  public static ViewCarBottomMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarBottomMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // from the parent's type without adding it; the add happens below only when asked.
    View root = inflater.inflate(R.layout.view_car_bottom_map, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewCarBottomMapBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id always holds the ID of the lookup in progress, so breaking out of this labeled block
    // skips the return and leaves the failing ID for the message below; for example, if map_view
    // is absent, the first 11 lookups succeed, id is R.id.map_view at the break, and the exception
    // names it.
    missingId: {
      id = R.id.bottom_action_layout;
      // findChildViewById is generic, so each result is cast to the local's declared type on
      // assignment; a child with the right ID but another class throws ClassCastException here
      // instead of reaching the break.
      ConstraintLayout bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.car_local_mode_tip;
      TextView carLocalModeTip = ViewBindings.findChildViewById(rootView, id);
      if (carLocalModeTip == null) {
        break missingId;
      }

      id = R.id.car_msg;
      LinearLayout carMsg = ViewBindings.findChildViewById(rootView, id);
      if (carMsg == null) {
        break missingId;
      }

      id = R.id.car_trajectory;
      LinearLayout carTrajectory = ViewBindings.findChildViewById(rootView, id);
      if (carTrajectory == null) {
        break missingId;
      }

      id = R.id.function_more;
      LinearLayout functionMore = ViewBindings.findChildViewById(rootView, id);
      if (functionMore == null) {
        break missingId;
      }

      id = R.id.map_cover_view;
      LinearLayout mapCoverView = ViewBindings.findChildViewById(rootView, id);
      if (mapCoverView == null) {
        break missingId;
      }

      id = R.id.map_dev_locate_v;
      ImageButton mapDevLocateV = ViewBindings.findChildViewById(rootView, id);
      if (mapDevLocateV == null) {
        break missingId;
      }

      id = R.id.map_gps_set_btn;
      Button mapGpsSetBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapGpsSetBtn == null) {
        break missingId;
      }

      id = R.id.map_locate_v;
      ImageButton mapLocateV = ViewBindings.findChildViewById(rootView, id);
      if (mapLocateV == null) {
        break missingId;
      }

      id = R.id.map_speed_container;
      LinearLayout mapSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapSpeedContainer == null) {
        break missingId;
      }

      id = R.id.map_speed_view;
      TextView mapSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (mapSpeedView == null) {
        break missingId;
      }

      id = R.id.map_view;
      XCMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.map_zoom_in_v;
      ImageButton mapZoomInV = ViewBindings.findChildViewById(rootView, id);
      if (mapZoomInV == null) {
        break missingId;
      }

      id = R.id.map_zoom_out_v;
      ImageButton mapZoomOutV = ViewBindings.findChildViewById(rootView, id);
      if (mapZoomOutV == null) {
        break missingId;
      }

      id = R.id.tf_card;
      LinearLayout tfCard = ViewBindings.findChildViewById(rootView, id);
      if (tfCard == null) {
        break missingId;
      }

      id = R.id.two_camera;
      LinearLayout twoCamera = ViewBindings.findChildViewById(rootView, id);
      if (twoCamera == null) {
        break missingId;
      }

      id = R.id.two_camera_img;
      ImageView twoCameraImg = ViewBindings.findChildViewById(rootView, id);
      if (twoCameraImg == null) {
        break missingId;
      }

      id = R.id.two_camera_text;
      TextView twoCameraText = ViewBindings.findChildViewById(rootView, id);
      if (twoCameraText == null) {
        break missingId;
      }

      id = R.id.video_album;
      LinearLayout videoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (videoAlbum == null) {
        break missingId;
      }

      id = R.id.video_function;
      LinearLayout videoFunction = ViewBindings.findChildViewById(rootView, id);
      if (videoFunction == null) {
        break missingId;
      }

      id = R.id.video_record;
      ImageView videoRecord = ViewBindings.findChildViewById(rootView, id);
      if (videoRecord == null) {
        break missingId;
      }

      id = R.id.video_record_outer;
      LinearLayout videoRecordOuter = ViewBindings.findChildViewById(rootView, id);
      if (videoRecordOuter == null) {
        break missingId;
      }

      id = R.id.video_screenshot;
      ImageView videoScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenshot == null) {
        break missingId;
      }

      id = R.id.video_screenshot_outer;
      LinearLayout videoScreenshotOuter = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenshotOuter == null) {
        break missingId;
      }

      id = R.id.video_voice;
      MuteView2 videoVoice = ViewBindings.findChildViewById(rootView, id);
      if (videoVoice == null) {
        break missingId;
      }

      // Last of the 26 lookups; getting past this check means every field has a value.
      id = R.id.video_voice_outer;
      LinearLayout videoVoiceOuter = ViewBindings.findChildViewById(rootView, id);
      if (videoVoiceOuter == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a root of any other class fails with
      // ClassCastException even when every child was found.
      return new ViewCarBottomMapBinding((ConstraintLayout) rootView, bottomActionLayout,
          carLocalModeTip, carMsg, carTrajectory, functionMore, mapCoverView, mapDevLocateV,
          mapGpsSetBtn, mapLocateV, mapSpeedContainer, mapSpeedView, mapView, mapZoomInV,
          mapZoomOutV, tfCard, twoCamera, twoCameraImg, twoCameraText, videoAlbum, videoFunction,
          videoRecord, videoRecordOuter, videoScreenshot, videoScreenshotOuter, videoVoice,
          videoVoiceOuter);
    }
    // getResourceName returns the full package:type/entry form, so the message shows the entry
    // name such as map_view rather than a raw integer; it throws Resources.NotFoundException if
    // these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break, since the labeled block ends in a return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
