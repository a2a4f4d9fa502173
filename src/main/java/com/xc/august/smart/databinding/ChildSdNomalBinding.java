/*
 * Binds child_sd_nomal, whose root is a ConstraintLayout rather than a LinearLayout, exposing four
 * TextViews and a custom SDProgressView as final fields. Callers get an instance either from an
 * inflate overload, which inflates and optionally attaches the tree before calling bind, or by
 * calling bind on an existing tree. bind resolves all five children in a fixed order and throws a
 * NullPointerException naming the first absent one. getRoot returns the ConstraintLayout so
 * callers can place it without casting.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.SDProgressView;

public final class ChildSdNomalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView formatSdCard;

  @NonNull
  public final TextView sdStorage;

  @NonNull
  public final SDProgressView sdStorageProgress;

  @NonNull
  public final TextView sdStorageProgressText;

  @NonNull
  public final TextView sdStorageSpace;

  private ChildSdNomalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView formatSdCard,
      @NonNull TextView sdStorage, @NonNull SDProgressView sdStorageProgress,
      @NonNull TextView sdStorageProgressText, @NonNull TextView sdStorageSpace) {
    this.rootView = rootView;
    this.formatSdCard = formatSdCard;
    this.sdStorage = sdStorage;
    this.sdStorageProgress = sdStorageProgress;
    this.sdStorageProgressText = sdStorageProgressText;
    this.sdStorageSpace = sdStorageSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildSdNomalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildSdNomalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned view the layout's root, which is the object bind
    // casts. A non-null parent only supplies layout params, and attaching with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.child_sd_nomal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildSdNomalBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for reporting: format_sd_card is tried first, so if it and sd_storage_space
    // are both missing, the message names format_sd_card.
    missingId: {
      id = R.id.format_sd_card;
      TextView formatSdCard = ViewBindings.findChildViewById(rootView, id);
      if (formatSdCard == null) {
        break missingId;
      }

      id = R.id.sd_storage;
      TextView sdStorage = ViewBindings.findChildViewById(rootView, id);
      if (sdStorage == null) {
        break missingId;
      }

      id = R.id.sd_storage_progress;
      // The generic lookup is assigned to SDProgressView, so a view of another class at this ID
      // throws ClassCastException instead of breaking out of the block.
      SDProgressView sdStorageProgress = ViewBindings.findChildViewById(rootView, id);
      if (sdStorageProgress == null) {
        break missingId;
      }

      id = R.id.sd_storage_progress_text;
      TextView sdStorageProgressText = ViewBindings.findChildViewById(rootView, id);
      if (sdStorageProgressText == null) {
        break missingId;
      }

      id = R.id.sd_storage_space;
      TextView sdStorageSpace = ViewBindings.findChildViewById(rootView, id);
      if (sdStorageSpace == null) {
        break missingId;
      }

      return new ChildSdNomalBinding((ConstraintLayout) rootView, formatSdCard, sdStorage,
          sdStorageProgress, sdStorageProgressText, sdStorageSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
