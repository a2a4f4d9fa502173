/*
 * Binds dialog_download, a ConstraintLayout root holding a ProgressBar and three TextViews:
 * downloadCurProNum, downloadCurProText and downloadTile. Callers use inflate or pass an existing
 * view to bind, which looks up the four children in a fixed order and throws for the first absent
 * one. Otherwise it stores them in a holder with no further logic, and users set any progress
 * values through the public fields.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView downloadCurProNum;

  @NonNull
  public final TextView downloadCurProText;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadTile;

  /**
   * Three TextView parameters sit next to each other, so misordered arguments compile; bind passes
   * downloadCurProNum, downloadCurProText, downloadProgress, downloadTile in that order.
   */
  private DialogDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downloadCurProNum, @NonNull TextView downloadCurProText,
      @NonNull ProgressBar downloadProgress, @NonNull TextView downloadTile) {
    this.rootView = rootView;
    this.downloadCurProNum = downloadCurProNum;
    this.downloadCurProText = downloadCurProText;
    this.downloadProgress = downloadProgress;
    this.downloadTile = downloadTile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root keeps only its own layout attributes and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated ConstraintLayout rather than parent because attachToRoot is false; the
    // explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // On the first missing child view, falls through to report its resource name.
    int id;
    // If download_progress is absent, the two TextView lookups before it succeed, id is left at
    // R.id.download_progress, and download_tile is never looked up.
    missingId: {
      id = R.id.download_cur_pro_num;
      TextView downloadCurProNum = ViewBindings.findChildViewById(rootView, id);
      if (downloadCurProNum == null) {
        break missingId;
      }

      id = R.id.download_cur_pro_text;
      TextView downloadCurProText = ViewBindings.findChildViewById(rootView, id);
      if (downloadCurProText == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_tile;
      TextView downloadTile = ViewBindings.findChildViewById(rootView, id);
      if (downloadTile == null) {
        break missingId;
      }

      // The cast matches the layout's ConstraintLayout root; binding some other view type throws
      // ClassCastException.
      return new DialogDownloadBinding((ConstraintLayout) rootView, downloadCurProNum,
          downloadCurProText, downloadProgress, downloadTile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
