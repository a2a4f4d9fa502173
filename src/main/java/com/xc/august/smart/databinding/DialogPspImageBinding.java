/*
 * Turns the dialog_psp_image layout into a holder of typed views: a CardView root, an image, two
 * text views and an edit field. Both inflate overloads end in bind, which can also be called on a
 * view tree built elsewhere. bind looks up each child by id and either returns a holder with every
 * field set or throws, and the fields cannot change after that.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class DialogPspImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView curPspImg;

  @NonNull
  public final TextView pspCancel;

  @NonNull
  public final EditText pspName;

  @NonNull
  public final TextView pspSure;

  /**
   * Private, so instances come only from bind after each view has been found.
   */
  private DialogPspImageBinding(@NonNull CardView rootView, @NonNull ImageView curPspImg,
      @NonNull TextView pspCancel, @NonNull EditText pspName, @NonNull TextView pspSure) {
    this.rootView = rootView;
    this.curPspImg = curPspImg;
    this.pspCancel = pspCancel;
    this.pspName = pspName;
    this.pspSure = pspSure;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPspImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPspImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_psp_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPspImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    missingId: {
      id = R.id.cur_psp_img;
      ImageView curPspImg = ViewBindings.findChildViewById(rootView, id);
      if (curPspImg == null) {
        break missingId;
      }

      id = R.id.psp_cancel;
      TextView pspCancel = ViewBindings.findChildViewById(rootView, id);
      if (pspCancel == null) {
        break missingId;
      }

      id = R.id.psp_name;
      EditText pspName = ViewBindings.findChildViewById(rootView, id);
      if (pspName == null) {
        break missingId;
      }

      id = R.id.psp_sure;
      TextView pspSure = ViewBindings.findChildViewById(rootView, id);
      if (pspSure == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws a ClassCastException.
      return new DialogPspImageBinding((CardView) rootView, curPspImg, pspCancel, pspName, pspSure);
    }
    // id still holds the id that failed, e.g. a layout without psp_name gives a message ending in
    // id/psp_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
