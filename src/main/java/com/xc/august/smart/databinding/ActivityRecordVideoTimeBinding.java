/*
 * Wraps the activity_record_video_time layout, whose LinearLayout root holds four LinearLayout and
 * CheckBox pairs named for five, ten, fifteen and thirty seconds, plus a CommonToolBar and a
 * TextView. inflate creates the tree and hands it to bind. bind looks up the ten children and
 * passes them, with the cast root, to the private constructor. The class adds no listeners and
 * keeps no state beyond these references.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityRecordVideoTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fifteenSeconds;

  @NonNull
  public final CheckBox fifteenSecondsCk;

  @NonNull
  public final LinearLayout fiveSeconds;

  @NonNull
  public final CheckBox fiveSecondsCk;

  @NonNull
  public final LinearLayout tenSeconds;

  @NonNull
  public final CheckBox tenSecondsCk;

  @NonNull
  public final LinearLayout thirtySeconds;

  @NonNull
  public final CheckBox thirtySecondsCk;

  @NonNull
  public final CommonToolBar toolbar;

  @NonNull
  public final TextView uniformSingleTitle;

  private ActivityRecordVideoTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fifteenSeconds, @NonNull CheckBox fifteenSecondsCk,
      @NonNull LinearLayout fiveSeconds, @NonNull CheckBox fiveSecondsCk,
      @NonNull LinearLayout tenSeconds, @NonNull CheckBox tenSecondsCk,
      @NonNull LinearLayout thirtySeconds, @NonNull CheckBox thirtySecondsCk,
      @NonNull CommonToolBar toolbar, @NonNull TextView uniformSingleTitle) {
    this.rootView = rootView;
    this.fifteenSeconds = fifteenSeconds;
    this.fifteenSecondsCk = fifteenSecondsCk;
    this.fiveSeconds = fiveSeconds;
    this.fiveSecondsCk = fiveSecondsCk;
    this.tenSeconds = tenSeconds;
    this.tenSecondsCk = tenSecondsCk;
    this.thirtySeconds = thirtySeconds;
    this.thirtySecondsCk = thirtySecondsCk;
    this.toolbar = toolbar;
    this.uniformSingleTitle = uniformSingleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordVideoTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, the root's layout_ attributes from
    // XML are not turned into LayoutParams for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordVideoTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record_video_time, parent, false);
    if (attachToParent) {
      // Adding the view here, instead of letting the inflater attach it, keeps root pointing at
      // the layout's own root. bind needs that view because it casts it to LinearLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordVideoTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical order of their IDs, so fifteen_seconds is checked before
      // five_seconds. When several views are absent, the error reports whichever comes first in
      // this list.
      id = R.id.fifteen_seconds;
      LinearLayout fifteenSeconds = ViewBindings.findChildViewById(rootView, id);
      if (fifteenSeconds == null) {
        break missingId;
      }

      id = R.id.fifteen_seconds_ck;
      CheckBox fifteenSecondsCk = ViewBindings.findChildViewById(rootView, id);
      if (fifteenSecondsCk == null) {
        break missingId;
      }

      id = R.id.five_seconds;
      LinearLayout fiveSeconds = ViewBindings.findChildViewById(rootView, id);
      if (fiveSeconds == null) {
        break missingId;
      }

      id = R.id.five_seconds_ck;
      CheckBox fiveSecondsCk = ViewBindings.findChildViewById(rootView, id);
      if (fiveSecondsCk == null) {
        break missingId;
      }

      id = R.id.ten_seconds;
      LinearLayout tenSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tenSeconds == null) {
        break missingId;
      }

      id = R.id.ten_seconds_ck;
      CheckBox tenSecondsCk = ViewBindings.findChildViewById(rootView, id);
      if (tenSecondsCk == null) {
        break missingId;
      }

      id = R.id.thirty_seconds;
      LinearLayout thirtySeconds = ViewBindings.findChildViewById(rootView, id);
      if (thirtySeconds == null) {
        break missingId;
      }

      id = R.id.thirty_seconds_ck;
      CheckBox thirtySecondsCk = ViewBindings.findChildViewById(rootView, id);
      if (thirtySecondsCk == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all ten searches succeeded.
      id = R.id.uniform_single_title;
      TextView uniformSingleTitle = ViewBindings.findChildViewById(rootView, id);
      if (uniformSingleTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. The four CheckBoxes share
      // a type, as do the four LinearLayouts, so swapping two of them would still compile and
      // would quietly bind the wrong views.
      return new ActivityRecordVideoTimeBinding((LinearLayout) rootView, fifteenSeconds,
          fifteenSecondsCk, fiveSeconds, fiveSecondsCk, tenSeconds, tenSecondsCk, thirtySeconds,
          thirtySecondsCk, toolbar, uniformSingleTitle);
    }
    // Converts the failing int ID to its resource name and throws a NullPointerException that
    // carries it. For example, if that CheckBox is absent, the name ends in id/ten_seconds_ck.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
