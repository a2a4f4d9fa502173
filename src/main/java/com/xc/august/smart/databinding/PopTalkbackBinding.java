/*
 * Binds the pop_talkback layout, keeping its root LinearLayout and the talkback_img image. inflate
 * builds the tree, can add it to a parent, and passes the root to bind. talkbackStop is not looked
 * up, since it is the root layout itself. bind therefore has one lookup that can fail.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

/**
 * 类名:PopTalkbackBinding
 *
 */
public final class PopTalkbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView talkbackImg;

  @NonNull
  public final LinearLayout talkbackStop;

  private PopTalkbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView talkbackImg,
      @NonNull LinearLayout talkbackStop) {
    this.rootView = rootView;
    this.talkbackImg = talkbackImg;
    this.talkbackStop = talkbackStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTalkbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTalkbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment would return the parent, so the root is inflated alone and added
    // to the parent afterwards if attachToParent is set.
    View root = inflater.inflate(R.layout.pop_talkback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTalkbackBinding bind(@NonNull View rootView) {
    int id;
    // Only talkback_img is searched for, so when the block is left, id is always R.id.talkback_img
    // and the exception names that view.
    missingId: {
      id = R.id.talkback_img;
      ImageView talkbackImg = ViewBindings.findChildViewById(rootView, id);
      if (talkbackImg == null) {
        break missingId;
      }

      // The root layout itself serves as the stop button.
      LinearLayout talkbackStop = (LinearLayout) rootView;

      // rootView and talkbackStop refer to the same object, so a change made through either field,
      // such as a listener or visibility, applies to the whole popup root. A root that is not a
      // LinearLayout throws ClassCastException at these casts.
      return new PopTalkbackBinding((LinearLayout) rootView, talkbackImg, talkbackStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
