/*
 * Holds typed, final references to the root LinearLayout and nineteen child views of the
 * fragment_mine layout, so callers can reach them without repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind can also wrap a tree that was inflated
 * elsewhere. It finds every child by ID in a fixed order, and only after all of them are found
 * does it run the private constructor. A layout that lacks any of these IDs makes bind throw
 * instead of returning a partial object. Once built, the binding never changes, and getRoot
 * returns the same view that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The layout's top view, reachable only through getRoot. bind casts it to LinearLayout, so the
   * layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mineClickAbout;

  @NonNull
  public final LinearLayout mineClickFace;

  /**
   * The divider and line entries are held as plain View, so only View methods are reachable
   * through them without a cast.
   */
  @NonNull
  public final View mineClickFaceDivider;

  @NonNull
  public final LinearLayout mineClickFamily;

  @NonNull
  public final View mineClickFamilyLine;

  @NonNull
  public final LinearLayout mineClickHelp;

  @NonNull
  public final LinearLayout mineClickManageSetting;

  @NonNull
  public final View mineClickManageSettingDivider;

  @NonNull
  public final LinearLayout mineClickMore;

  @NonNull
  public final View mineClickMoreDivider;

  @NonNull
  public final LinearLayout mineClickServer;

  @NonNull
  public final View mineClickServerDivider;

  @NonNull
  public final LinearLayout mineClickSetting;

  @NonNull
  public final LinearLayout mineClickShare;

  @NonNull
  public final LinearLayout mineClickSubSetting;

  @NonNull
  public final TextView mineNickname;

  @NonNull
  public final TextView minePhone;

  @NonNull
  public final ImageView minePortrait;

  /**
   * The only child typed as ConstraintLayout. If the element with this ID has a different class,
   * bind fails with a ClassCastException, not the missing-view error.
   */
  @NonNull
  public final ConstraintLayout toPersonalInformation;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned non-null. It just stores the references.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mineClickAbout, @NonNull LinearLayout mineClickFace,
      @NonNull View mineClickFaceDivider, @NonNull LinearLayout mineClickFamily,
      @NonNull View mineClickFamilyLine, @NonNull LinearLayout mineClickHelp,
      @NonNull LinearLayout mineClickManageSetting, @NonNull View mineClickManageSettingDivider,
      @NonNull LinearLayout mineClickMore, @NonNull View mineClickMoreDivider,
      @NonNull LinearLayout mineClickServer, @NonNull View mineClickServerDivider,
      @NonNull LinearLayout mineClickSetting, @NonNull LinearLayout mineClickShare,
      @NonNull LinearLayout mineClickSubSetting, @NonNull TextView mineNickname,
      @NonNull TextView minePhone, @NonNull ImageView minePortrait,
      @NonNull ConstraintLayout toPersonalInformation) {
    this.rootView = rootView;
    this.mineClickAbout = mineClickAbout;
    this.mineClickFace = mineClickFace;
    this.mineClickFaceDivider = mineClickFaceDivider;
    this.mineClickFamily = mineClickFamily;
    this.mineClickFamilyLine = mineClickFamilyLine;
    this.mineClickHelp = mineClickHelp;
    this.mineClickManageSetting = mineClickManageSetting;
    this.mineClickManageSettingDivider = mineClickManageSettingDivider;
    this.mineClickMore = mineClickMore;
    this.mineClickMoreDivider = mineClickMoreDivider;
    this.mineClickServer = mineClickServer;
    this.mineClickServerDivider = mineClickServerDivider;
    this.mineClickSetting = mineClickSetting;
    this.mineClickShare = mineClickShare;
    this.mineClickSubSetting = mineClickSubSetting;
    this.mineNickname = mineNickname;
    this.minePhone = minePhone;
    this.minePortrait = minePortrait;
    this.toPersonalInformation = toPersonalInformation;
  }

  /**
   * Returns the exact view bind received, narrowed to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root gets no layout params from a container, and
   * nothing is attached.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so here the parent only supplies
    // layout params. With true, LayoutInflater would return the parent instead of the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Attaching is done by hand, and only on request. Passing true with a null parent makes
    // addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block to the error code below. id always holds the ID
    // of the last lookup tried, so after a break it names the absent view. Example: if
    // mine_click_about and mine_click_face are found but mine_click_face_divider is not, id stays
    // at R.id.mine_click_face_divider and no later ID is searched.
    missingId: {
      id = R.id.mine_click_about;
      // findChildViewById searches below the root and returns null when no view has the ID.
      // Assigning to a typed local casts the result, so a view of another class fails here.
      LinearLayout mineClickAbout = ViewBindings.findChildViewById(rootView, id);
      if (mineClickAbout == null) {
        break missingId;
      }

      id = R.id.mine_click_face;
      LinearLayout mineClickFace = ViewBindings.findChildViewById(rootView, id);
      if (mineClickFace == null) {
        break missingId;
      }

      id = R.id.mine_click_face_divider;
      View mineClickFaceDivider = ViewBindings.findChildViewById(rootView, id);
      if (mineClickFaceDivider == null) {
        break missingId;
      }

      id = R.id.mine_click_family;
      LinearLayout mineClickFamily = ViewBindings.findChildViewById(rootView, id);
      if (mineClickFamily == null) {
        break missingId;
      }

      id = R.id.mine_click_family_line;
      View mineClickFamilyLine = ViewBindings.findChildViewById(rootView, id);
      if (mineClickFamilyLine == null) {
        break missingId;
      }

      id = R.id.mine_click_help;
      LinearLayout mineClickHelp = ViewBindings.findChildViewById(rootView, id);
      if (mineClickHelp == null) {
        break missingId;
      }

      id = R.id.mine_click_manage_setting;
      LinearLayout mineClickManageSetting = ViewBindings.findChildViewById(rootView, id);
      if (mineClickManageSetting == null) {
        break missingId;
      }

      id = R.id.mine_click_manage_setting_divider;
      View mineClickManageSettingDivider = ViewBindings.findChildViewById(rootView, id);
      if (mineClickManageSettingDivider == null) {
        break missingId;
      }

      id = R.id.mine_click_more;
      LinearLayout mineClickMore = ViewBindings.findChildViewById(rootView, id);
      if (mineClickMore == null) {
        break missingId;
      }

      id = R.id.mine_click_more_divider;
      View mineClickMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (mineClickMoreDivider == null) {
        break missingId;
      }

      id = R.id.mine_click_server;
      LinearLayout mineClickServer = ViewBindings.findChildViewById(rootView, id);
      if (mineClickServer == null) {
        break missingId;
      }

      id = R.id.mine_click_server_divider;
      View mineClickServerDivider = ViewBindings.findChildViewById(rootView, id);
      if (mineClickServerDivider == null) {
        break missingId;
      }

      id = R.id.mine_click_setting;
      LinearLayout mineClickSetting = ViewBindings.findChildViewById(rootView, id);
      if (mineClickSetting == null) {
        break missingId;
      }

      id = R.id.mine_click_share;
      LinearLayout mineClickShare = ViewBindings.findChildViewById(rootView, id);
      if (mineClickShare == null) {
        break missingId;
      }

      id = R.id.mine_click_sub_setting;
      LinearLayout mineClickSubSetting = ViewBindings.findChildViewById(rootView, id);
      if (mineClickSubSetting == null) {
        break missingId;
      }

      id = R.id.mine_nickname;
      TextView mineNickname = ViewBindings.findChildViewById(rootView, id);
      if (mineNickname == null) {
        break missingId;
      }

      id = R.id.mine_phone;
      TextView minePhone = ViewBindings.findChildViewById(rootView, id);
      if (minePhone == null) {
        break missingId;
      }

      id = R.id.mine_portrait;
      ImageView minePortrait = ViewBindings.findChildViewById(rootView, id);
      if (minePortrait == null) {
        break missingId;
      }

      id = R.id.to_personal_information;
      ConstraintLayout toPersonalInformation = ViewBindings.findChildViewById(rootView, id);
      if (toPersonalInformation == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. This cast is where a root that is not a
      // LinearLayout fails, after every child was already found.
      return new FragmentMineBinding((LinearLayout) rootView, mineClickAbout, mineClickFace,
          mineClickFaceDivider, mineClickFamily, mineClickFamilyLine, mineClickHelp,
          mineClickManageSetting, mineClickManageSettingDivider, mineClickMore, mineClickMoreDivider,
          mineClickServer, mineClickServerDivider, mineClickSetting, mineClickShare,
          mineClickSubSetting, mineNickname, minePhone, minePortrait, toPersonalInformation);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. Only the
    // first missing ID in lookup order is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, which keeps the @NonNull promise on its
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
