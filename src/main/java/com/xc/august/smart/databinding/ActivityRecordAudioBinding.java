/*
 * Gives typed access to eight views of the activity_record_audio layout under a LinearLayout root:
 * four TextViews, two LinearLayouts, an ImageView and a CommonToolBar. Creation runs from inflate
 * to bind to the private constructor. bind checks each view in declaration order and stops at the
 * first absent one, so the object either holds all eight references or is never created. The
 * fields are final and set once, which ties the binding to the single view tree it was built from.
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
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityRecordAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final LinearLayout hasAudio;

  @NonNull
  public final LinearLayout noAudio;

  @NonNull
  public final ImageView record;

  @NonNull
  public final TextView textRecord;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final CommonToolBar toolbar;

  private ActivityRecordAudioBinding(@NonNull LinearLayout rootView, @NonNull TextView audioTime,
      @NonNull LinearLayout hasAudio, @NonNull LinearLayout noAudio, @NonNull ImageView record,
      @NonNull TextView textRecord, @NonNull TextView tip, @NonNull TextView tipContent,
      @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.audioTime = audioTime;
    this.hasAudio = hasAudio;
    this.noAudio = noAudio;
    this.record = record;
    this.textRecord = textRecord;
    this.tip = tip;
    this.tipContent = tipContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent that is not attached to anything. The result suits
    // passing getRoot to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordAudioBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block stands in for nested ifs: any lookup that returns null breaks straight to
    // the code after the block, skipping the constructor call.
    missingId: {
      id = R.id.audio_time;
      TextView audioTime = ViewBindings.findChildViewById(rootView, id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.has_audio;
      LinearLayout hasAudio = ViewBindings.findChildViewById(rootView, id);
      if (hasAudio == null) {
        break missingId;
      }

      id = R.id.no_audio;
      LinearLayout noAudio = ViewBindings.findChildViewById(rootView, id);
      if (noAudio == null) {
        break missingId;
      }

      id = R.id.record;
      ImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.text_record;
      TextView textRecord = ViewBindings.findChildViewById(rootView, id);
      if (textRecord == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_content;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityRecordAudioBinding((LinearLayout) rootView, audioTime, hasAudio, noAudio,
          record, textRecord, tip, tipContent, toolbar);
    }
    // The failing ID becomes its full resource name, such as one ending in id/tip_content. That
    // name is appended to the exception message so the log shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
