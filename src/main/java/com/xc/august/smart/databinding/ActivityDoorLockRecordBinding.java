/*
 * Wraps the activity_door_lock_record layout in an object whose final fields point at its
 * LinearLayout root and four required descendants: a CalendarView, a TextView, a RecyclerView and
 * a CommonToolBar. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds every child before the private constructor runs, so no instance exists with a field unset.
 * A child absent from the tree stops bind with a NullPointerException that names the missing id.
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

import com.haibin.calendarview.CalendarView;
import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityDoorLockRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView cal;

  @NonNull
  public final TextView doorLockMonth;

  @NonNull
  public final RecyclerView rvDoorLockRecord;

  @NonNull
  public final CommonToolBar toolbar;

  /**
   * Private, so bind is the only way to build an instance; it stores the references unchecked and
   * relies on the null checks bind has already made.
   */
  private ActivityDoorLockRecordBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView cal, @NonNull TextView doorLockMonth,
      @NonNull RecyclerView rvDoorLockRecord, @NonNull CommonToolBar toolbar) {
    this.rootView = rootView;
    this.cal = cal;
    this.doorLockMonth = doorLockMonth;
    this.rvDoorLockRecord = rvDoorLockRecord;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoorLockRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params that suit it, and
   * attaching is then done by hand. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityDoorLockRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_door_lock_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoorLockRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cal;
      CalendarView cal = ViewBindings.findChildViewById(rootView, id);
      if (cal == null) {
        break missingId;
      }

      id = R.id.door_lock_month;
      TextView doorLockMonth = ViewBindings.findChildViewById(rootView, id);
      if (doorLockMonth == null) {
        break missingId;
      }

      id = R.id.rv_door_lock_record;
      RecyclerView rvDoorLockRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvDoorLockRecord == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException and not with the missing-id message.
      return new ActivityDoorLockRecordBinding((LinearLayout) rootView, cal, doorLockMonth,
          rvDoorLockRecord, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
