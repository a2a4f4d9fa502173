/*
 * Binds the item_share_user layout, rooted at a SwipeMenuView, to typed fields: an inner
 * ConstraintLayout, a delete text, an edit image, a user image, and nickname and phone texts. bind
 * searches under the root for each of these six ids in turn and throws on the first miss, naming
 * that resource. swipe needs no search because it is the root itself. inflate feeds the freshly
 * inflated root into the same bind.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.SwipeMenuView;

public final class ItemShareUserBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final ConstraintLayout clShareUser;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView editNickname;

  @NonNull
  public final ImageView shareUserImg;

  @NonNull
  public final TextView shareUserNickname;

  @NonNull
  public final TextView shareUserPhone;

  /**
   * Not a child view: holds the root, cast to SwipeMenuView, the same reference getRoot() returns.
   */
  @NonNull
  public final SwipeMenuView swipe;

  private ItemShareUserBinding(@NonNull SwipeMenuView rootView,
      @NonNull ConstraintLayout clShareUser, @NonNull TextView delete,
      @NonNull ImageView editNickname, @NonNull ImageView shareUserImg,
      @NonNull TextView shareUserNickname, @NonNull TextView shareUserPhone,
      @NonNull SwipeMenuView swipe) {
    this.rootView = rootView;
    this.clShareUser = clShareUser;
    this.delete = delete;
    this.editNickname = editNickname;
    this.shareUserImg = shareUserImg;
    this.shareUserNickname = shareUserNickname;
    this.shareUserPhone = shareUserPhone;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_share_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Six lookups, each followed by a null check; reaching the return means none broke out of the
    // block.
    missingId: {
      id = R.id.cl_share_user;
      ConstraintLayout clShareUser = ViewBindings.findChildViewById(rootView, id);
      if (clShareUser == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit_nickname;
      ImageView editNickname = ViewBindings.findChildViewById(rootView, id);
      if (editNickname == null) {
        break missingId;
      }

      id = R.id.share_user_img;
      ImageView shareUserImg = ViewBindings.findChildViewById(rootView, id);
      if (shareUserImg == null) {
        break missingId;
      }

      // If nickname and phone are both missing, only share_user_nickname appears in the exception,
      // since it is checked first.
      id = R.id.share_user_nickname;
      TextView shareUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (shareUserNickname == null) {
        break missingId;
      }

      id = R.id.share_user_phone;
      TextView shareUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (shareUserPhone == null) {
        break missingId;
      }

      // Done after all lookups, so a missing child is reported before a wrong root type could
      // raise ClassCastException.
      SwipeMenuView swipe = (SwipeMenuView) rootView;

      return new ItemShareUserBinding((SwipeMenuView) rootView, clShareUser, delete, editNickname,
          shareUserImg, shareUserNickname, shareUserPhone, swipe);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
