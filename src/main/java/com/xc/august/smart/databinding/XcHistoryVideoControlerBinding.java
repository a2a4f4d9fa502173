/*
 * Binds the views of the xc_history_video_controler layout to typed fields so callers reach them
 * without repeated lookups. Both inflate overloads read the layout and hand its root to bind. bind
 * can also be called directly on an already-inflated view. It resolves six required children and
 * stores them with the root in one immutable instance, or fails with a NullPointerException naming
 * the absent child.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.XCVideoFactoryView;

public final class XcHistoryVideoControlerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout load;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView toObtain;

  @NonNull
  public final LinearLayout tryAgain;

  @NonNull
  public final XCVideoFactoryView video;

  @NonNull
  public final ImageView videoPlayCenter;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private XcHistoryVideoControlerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout load, @NonNull ProgressBar progressBar, @NonNull TextView toObtain,
      @NonNull LinearLayout tryAgain, @NonNull XCVideoFactoryView video,
      @NonNull ImageView videoPlayCenter) {
    this.rootView = rootView;
    this.load = load;
    this.progressBar = progressBar;
    this.toObtain = toObtain;
    this.tryAgain = tryAgain;
    this.video = video;
    this.videoPlayCenter = videoPlayCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XcHistoryVideoControlerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XcHistoryVideoControlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved from it, while attachToRoot
    // stays false. The inflater therefore returns the layout root rather than the parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.xc_history_video_controler, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XcHistoryVideoControlerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.load;
      LinearLayout load = ViewBindings.findChildViewById(rootView, id);
      if (load == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.video_play_center;
      ImageView videoPlayCenter = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayCenter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than the missing-view error.
      return new XcHistoryVideoControlerBinding((ConstraintLayout) rootView, load, progressBar,
          toObtain, tryAgain, video, videoPlayCenter);
    }
    // id still holds the last id tried, the one whose lookup returned null. For example, with load
    // found and progress_bar absent, the name reported is that of R.id.progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
