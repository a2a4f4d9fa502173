/*
 * Wraps the dialog_video_config layout, a LinearLayout root with a text view and a RecyclerView.
 * Either inflate overload builds the tree and calls bind. bind looks up cancel and then
 * video_config_rv and returns a holder with both set, or throws naming the first id it could not
 * find.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogVideoConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RecyclerView videoConfigRv;

  private DialogVideoConfigBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull RecyclerView videoConfigRv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.videoConfigRv = videoConfigRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here lets the branch below decide, and parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_video_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoConfigBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = R.id.cancel;
      // The search covers descendants of rootView, not rootView itself.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.video_config_rv;
      RecyclerView videoConfigRv = ViewBindings.findChildViewById(rootView, id);
      if (videoConfigRv == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new DialogVideoConfigBinding((LinearLayout) rootView, cancel, videoConfigRv);
    }
    // Example: with cancel present but no video_config_rv, the message ends in id/video_config_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
