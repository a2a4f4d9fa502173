/*
 * Wraps the video_talk layout: a LinearLayout root with an ImageView, video_image, and a TextView,
 * video_talk_text. inflate creates the tree and passes its root to bind. bind searches for the
 * image first and then the text. It returns a binding only if both are found, and otherwise
 * throws, naming the first id missing.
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

public final class VideoTalkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final TextView videoTalkText;

  private VideoTalkBinding(@NonNull LinearLayout rootView, @NonNull ImageView videoImage,
      @NonNull TextView videoTalkText) {
    this.rootView = rootView;
    this.videoImage = videoImage;
    this.videoTalkText = videoTalkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false gives the parent's layout params while
    // returning the layout root. Attaching is then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.video_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTalkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records which view is being searched, so a break leaves it on the one not found. Because
    // video_image is looked up first, a layout missing both views reports video_image.
    missingId: {
      id = R.id.video_image;
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.video_talk_text;
      TextView videoTalkText = ViewBindings.findChildViewById(rootView, id);
      if (videoTalkText == null) {
        break missingId;
      }

      // Reached only when both views exist. A root that is not a LinearLayout makes this cast
      // throw ClassCastException.
      return new VideoTalkBinding((LinearLayout) rootView, videoImage, videoTalkText);
    }
    // Only a break leads here, so id always names the missing view when it is turned into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
