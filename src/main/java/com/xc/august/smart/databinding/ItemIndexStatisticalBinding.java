/*
 * Binds the item_index_statistical layout, whose root is a CardView, to four required TextView
 * references. inflate builds the layout and passes its root to bind, which finds each TextView by
 * id and throws a NullPointerException naming the first one that is absent.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class ItemIndexStatisticalBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView deviceDetectCount;

  @NonNull
  public final TextView deviceOnlineCount;

  @NonNull
  public final TextView deviceOnlineRate;

  @NonNull
  public final TextView deviceTotal;

  private ItemIndexStatisticalBinding(@NonNull CardView rootView,
      @NonNull TextView deviceDetectCount, @NonNull TextView deviceOnlineCount,
      @NonNull TextView deviceOnlineRate, @NonNull TextView deviceTotal) {
    this.rootView = rootView;
    this.deviceDetectCount = deviceDetectCount;
    this.deviceOnlineCount = deviceOnlineCount;
    this.deviceOnlineRate = deviceOnlineRate;
    this.deviceTotal = deviceTotal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexStatisticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexStatisticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the root is added by addView when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_index_statistical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexStatisticalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups stop at the first missing id, and a view of another type under an id throws
      // ClassCastException on assignment.
      id = R.id.device_detect_count;
      TextView deviceDetectCount = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetectCount == null) {
        break missingId;
      }

      id = R.id.device_online_count;
      TextView deviceOnlineCount = ViewBindings.findChildViewById(rootView, id);
      if (deviceOnlineCount == null) {
        break missingId;
      }

      id = R.id.device_online_rate;
      TextView deviceOnlineRate = ViewBindings.findChildViewById(rootView, id);
      if (deviceOnlineRate == null) {
        break missingId;
      }

      id = R.id.device_total;
      TextView deviceTotal = ViewBindings.findChildViewById(rootView, id);
      if (deviceTotal == null) {
        break missingId;
      }

      // The cast requires the passed view to be a CardView, and it is checked only after all four
      // lookups succeed.
      return new ItemIndexStatisticalBinding((CardView) rootView, deviceDetectCount,
          deviceOnlineCount, deviceOnlineRate, deviceTotal);
    }
    // id still holds the failed lookup's id, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
