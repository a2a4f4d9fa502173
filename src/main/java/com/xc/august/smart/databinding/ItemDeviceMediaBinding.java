/*
 * Binds the item_device_media layout, whose root is a SquareFrameLayout, to three child views: a
 * selection CheckBox, a play icon and the main image. inflate creates the layout and passes its
 * root to bind. bind finds each child by id in turn and returns a binding only when all three are
 * present. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.zhihu.matisse.internal.ui.widget.SquareFrameLayout;

public final class ItemDeviceMediaBinding implements ViewBinding {
  /**
   * The root view, typed as SquareFrameLayout so callers get that class from getRoot without
   * casting.
   */
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final CheckBox editChecked;

  @NonNull
  public final ImageView mediaPlay;

  @NonNull
  public final ImageView squareImage;

  private ItemDeviceMediaBinding(@NonNull SquareFrameLayout rootView,
      @NonNull CheckBox editChecked, @NonNull ImageView mediaPlay,
      @NonNull ImageView squareImage) {
    this.rootView = rootView;
    this.editChecked = editChecked;
    this.mediaPlay = mediaPlay;
    this.squareImage = squareImage;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent's layout params while
    // returning the root itself. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_device_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceMediaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is set before each lookup, so the exception below always names the view whose lookup
    // failed. For example, if edit_checked and media_play are found but square_image is not, the
    // message names square_image.
    missingId: {
      id = R.id.edit_checked;
      CheckBox editChecked = ViewBindings.findChildViewById(rootView, id);
      if (editChecked == null) {
        break missingId;
      }

      id = R.id.media_play;
      ImageView mediaPlay = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlay == null) {
        break missingId;
      }

      id = R.id.square_image;
      ImageView squareImage = ViewBindings.findChildViewById(rootView, id);
      if (squareImage == null) {
        break missingId;
      }

      // The root must be a SquareFrameLayout, or this cast throws.
      return new ItemDeviceMediaBinding((SquareFrameLayout) rootView, editChecked, mediaPlay,
          squareImage);
    }
    // The id is turned into its resource name so the message can be read without a lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
