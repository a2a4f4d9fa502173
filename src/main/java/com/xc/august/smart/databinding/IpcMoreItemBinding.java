/*
 * Binds the ipc_more_item layout, a LinearLayout root holding an image and a title text. bind
 * looks up the image first, then the title, and throws naming the first one absent. Otherwise it
 * casts the root and builds the object, which both inflate overloads return.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

/**
 * A view binding class for the layout file {@code ipc_more_item.xml}.
 */
public final class IpcMoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ipcMoreItemImg;

  @NonNull
  public final TextView ipcMoreItemTitle;

  /**
   * The caller passes children in lookup order: image, then title.
   */
  private IpcMoreItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ipcMoreItemImg,
      @NonNull TextView ipcMoreItemTitle) {
    this.rootView = rootView;
    this.ipcMoreItemImg = ipcMoreItemImg;
    this.ipcMoreItemTitle = ipcMoreItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IpcMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IpcMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done explicitly below so that
    // bind sees the item root and not the parent.
    View root = inflater.inflate(R.layout.ipc_more_item, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IpcMoreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the error path can name the missing view.
      id = R.id.ipc_more_item_img;
      ImageView ipcMoreItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ipcMoreItemImg == null) {
        break missingId;
      }

      id = R.id.ipc_more_item_title;
      TextView ipcMoreItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ipcMoreItemTitle == null) {
        break missingId;
      }

      // Reached only when both children exist. A root that is not a LinearLayout throws
      // ClassCastException.
      return new IpcMoreItemBinding((LinearLayout) rootView, ipcMoreItemImg, ipcMoreItemTitle);
    }
    // Example: if ipc_more_item_img is absent, the title is never checked and the message names
    // ipc_more_item_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
