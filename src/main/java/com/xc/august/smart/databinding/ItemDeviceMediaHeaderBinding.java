/*
 * Binds the item_device_media_header layout, a LinearLayout holding three text views, to named
 * fields. inflate creates the layout and calls bind on its root. bind looks up image_num,
 * media_header and video_num in that order. It returns an instance only if all three are found,
 * and otherwise throws naming the first one missing.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemDeviceMediaHeaderBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageNum;

  @NonNull
  public final TextView mediaHeader;

  @NonNull
  public final TextView videoNum;

  private ItemDeviceMediaHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imageNum, @NonNull TextView mediaHeader, @NonNull TextView videoNum) {
    this.rootView = rootView;
    this.imageNum = imageNum;
    this.mediaHeader = mediaHeader;
    this.videoNum = videoNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceMediaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceMediaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the return value is the layout root. It is attached by hand
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_device_media_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceMediaHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the constructor and leaves id at the failed lookup. If
    // image_num is found but media_header is not, video_num is never searched and media_header is
    // reported.
    missingId: {
      id = R.id.image_num;
      TextView imageNum = ViewBindings.findChildViewById(rootView, id);
      if (imageNum == null) {
        break missingId;
      }

      id = R.id.media_header;
      TextView mediaHeader = ViewBindings.findChildViewById(rootView, id);
      if (mediaHeader == null) {
        break missingId;
      }

      id = R.id.video_num;
      TextView videoNum = ViewBindings.findChildViewById(rootView, id);
      if (videoNum == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemDeviceMediaHeaderBinding((LinearLayout) rootView, imageNum, mediaHeader,
          videoNum);
    }
    // The numeric id is converted to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
