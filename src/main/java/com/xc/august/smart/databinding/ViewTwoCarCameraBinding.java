/*
 * Binds the view_two_car_camera layout, a ConstraintLayout root with eighteen required children:
 * eleven LinearLayouts, four ImageViews, and one each of the XCVideoPlayer, RecordTimeView and
 * MuteView2 widgets from the widge package. inflate builds the tree from the layout and passes its
 * root to bind. bind resolves every child by ID in a fixed order and only then calls the private
 * constructor, so no instance exists with a null field. The widget fields are only looked up and
 * stored; nothing in this class calls into them.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.MuteView2;
import com.xc.august.smart.widge.RecordTimeView;
import com.xc.august.smart.widge.XCVideoPlayer;

/**
 * Each field is public final, set once in the constructor and never reassigned, so callers read
 * the children directly.
 */
public final class ViewTwoCarCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backExitOne;

  @NonNull
  public final LinearLayout backExitTwo;

  @NonNull
  public final LinearLayout backFunction;

  @NonNull
  public final LinearLayout frontFunction;

  /**
   * Declared as XCVideoPlayer, so bind requires the view at front_player to be that class or a
   * subclass.
   */
  @NonNull
  public final XCVideoPlayer frontPlayer;

  @NonNull
  public final LinearLayout functionMoreOne;

  @NonNull
  public final RecordTimeView recordMp4;

  @NonNull
  public final LinearLayout recordOne;

  @NonNull
  public final LinearLayout recordTwo;

  @NonNull
  public final LinearLayout screenshotOne;

  @NonNull
  public final LinearLayout screenshotTwo;

  @NonNull
  public final LinearLayout videoAlbumOne;

  @NonNull
  public final ImageView videoFullScreen;

  @NonNull
  public final ImageView videoRecord;

  @NonNull
  public final ImageView videoRecordTwo;

  @NonNull
  public final ImageView videoScreenshot;

  @NonNull
  public final MuteView2 videoVoiceOne;

  @NonNull
  public final LinearLayout videoVoiceOuterOne;

  /**
   * Private, so instances come only from bind, directly or via inflate. Arguments arrive in the
   * alphabetical order of their IDs, which is the order bind collects them.
   */
  private ViewTwoCarCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backExitOne, @NonNull LinearLayout backExitTwo,
      @NonNull LinearLayout backFunction, @NonNull LinearLayout frontFunction,
      @NonNull XCVideoPlayer frontPlayer, @NonNull LinearLayout functionMoreOne,
      @NonNull RecordTimeView recordMp4, @NonNull LinearLayout recordOne,
      @NonNull LinearLayout recordTwo, @NonNull LinearLayout screenshotOne,
      @NonNull LinearLayout screenshotTwo, @NonNull LinearLayout videoAlbumOne,
      @NonNull ImageView videoFullScreen, @NonNull ImageView videoRecord,
      @NonNull ImageView videoRecordTwo, @NonNull ImageView videoScreenshot,
      @NonNull MuteView2 videoVoiceOne, @NonNull LinearLayout videoVoiceOuterOne) {
    this.rootView = rootView;
    this.backExitOne = backExitOne;
    this.backExitTwo = backExitTwo;
    this.backFunction = backFunction;
    this.frontFunction = frontFunction;
    this.frontPlayer = frontPlayer;
    this.functionMoreOne = functionMoreOne;
    this.recordMp4 = recordMp4;
    this.recordOne = recordOne;
    this.recordTwo = recordTwo;
    this.screenshotOne = screenshotOne;
    this.screenshotTwo = screenshotTwo;
    this.videoAlbumOne = videoAlbumOne;
    this.videoFullScreen = videoFullScreen;
    this.videoRecord = videoRecord;
    this.videoRecordTwo = videoRecordTwo;
    this.videoScreenshot = videoScreenshot;
    this.videoVoiceOne = videoVoiceOne;
    this.videoVoiceOuterOne = videoVoiceOuterOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller attaches getRoot() later, and the root has no
   * layout params taken from a container.
   */
  @NonNull
  public static ViewTwoCarCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoCarCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from the container
    // without adding the root to it. The optional addView below then controls attachment, and
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_two_car_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoCarCameraBinding bind(@NonNull View rootView) {
    // Declared before the block so the value assigned just before a failed lookup survives the
    // break and feeds the error message.
    int id;
    // Each of the eighteen lookups sets id, searches the root's descendants, and breaks on null,
    // so the exception names only the first absent ID. For example, if record_one and video_record
    // are both absent, back_exit_one through record_mp4 succeed, the break happens at record_one,
    // and video_record is never checked.
    missingId: {
      id = R.id.back_exit_one;
      LinearLayout backExitOne = ViewBindings.findChildViewById(rootView, id);
      if (backExitOne == null) {
        break missingId;
      }

      id = R.id.back_exit_two;
      LinearLayout backExitTwo = ViewBindings.findChildViewById(rootView, id);
      if (backExitTwo == null) {
        break missingId;
      }

      id = R.id.back_function;
      LinearLayout backFunction = ViewBindings.findChildViewById(rootView, id);
      if (backFunction == null) {
        break missingId;
      }

      id = R.id.front_function;
      LinearLayout frontFunction = ViewBindings.findChildViewById(rootView, id);
      if (frontFunction == null) {
        break missingId;
      }

      id = R.id.front_player;
      // The lookup's type is inferred from this declaration, so a front_player view of another
      // class gives ClassCastException instead of the missing-view exception.
      XCVideoPlayer frontPlayer = ViewBindings.findChildViewById(rootView, id);
      if (frontPlayer == null) {
        break missingId;
      }

      id = R.id.function_more_one;
      LinearLayout functionMoreOne = ViewBindings.findChildViewById(rootView, id);
      if (functionMoreOne == null) {
        break missingId;
      }

      id = R.id.record_mp4;
      RecordTimeView recordMp4 = ViewBindings.findChildViewById(rootView, id);
      if (recordMp4 == null) {
        break missingId;
      }

      id = R.id.record_one;
      LinearLayout recordOne = ViewBindings.findChildViewById(rootView, id);
      if (recordOne == null) {
        break missingId;
      }

      id = R.id.record_two;
      LinearLayout recordTwo = ViewBindings.findChildViewById(rootView, id);
      if (recordTwo == null) {
        break missingId;
      }

      id = R.id.screenshot_one;
      LinearLayout screenshotOne = ViewBindings.findChildViewById(rootView, id);
      if (screenshotOne == null) {
        break missingId;
      }

      id = R.id.screenshot_two;
      LinearLayout screenshotTwo = ViewBindings.findChildViewById(rootView, id);
      if (screenshotTwo == null) {
        break missingId;
      }

      id = R.id.video_album_one;
      LinearLayout videoAlbumOne = ViewBindings.findChildViewById(rootView, id);
      if (videoAlbumOne == null) {
        break missingId;
      }

      id = R.id.video_full_screen;
      ImageView videoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (videoFullScreen == null) {
        break missingId;
      }

      id = R.id.video_record;
      ImageView videoRecord = ViewBindings.findChildViewById(rootView, id);
      if (videoRecord == null) {
        break missingId;
      }

      id = R.id.video_record_two;
      ImageView videoRecordTwo = ViewBindings.findChildViewById(rootView, id);
      if (videoRecordTwo == null) {
        break missingId;
      }

      id = R.id.video_screenshot;
      ImageView videoScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (videoScreenshot == null) {
        break missingId;
      }

      id = R.id.video_voice_one;
      MuteView2 videoVoiceOne = ViewBindings.findChildViewById(rootView, id);
      if (videoVoiceOne == null) {
        break missingId;
      }

      id = R.id.video_voice_outer_one;
      LinearLayout videoVoiceOuterOne = ViewBindings.findChildViewById(rootView, id);
      if (videoVoiceOuterOne == null) {
        break missingId;
      }

      // Reached only when none of the eighteen lookups returned null; the cast throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ViewTwoCarCameraBinding((ConstraintLayout) rootView, backExitOne, backExitTwo,
          backFunction, frontFunction, frontPlayer, functionMoreOne, recordMp4, recordOne,
          recordTwo, screenshotOne, screenshotTwo, videoAlbumOne, videoFullScreen, videoRecord,
          videoRecordTwo, videoScreenshot, videoVoiceOne, videoVoiceOuterOne);
    }
    // For the example above, getResourceName yields the package:type/entry form ending in
    // id/record_one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
