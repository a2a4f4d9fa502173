/*
 * Binds the activity_picture_flip layout, rooted in a LinearLayout, to typed fields. It holds four
 * LinearLayout rows (normal, horizontal, vertical, rotating), each with its own CheckBox, plus a
 * toolbar and a title TextView. inflate builds the tree and hands the root to bind. bind resolves
 * all ten ids one after another and returns a binding only when every one is found; otherwise it
 * throws with the name of the first missing id. The binding only holds references: nothing here
 * links a row to its CheckBox or limits how many boxes are checked.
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

public final class ActivityPictureFlipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each row and its CheckBox are bound as separate views with separate ids, so the layout must
     * contain both for bind to succeed.
     */
    @NonNull
    public final LinearLayout flipHorizontal;

    @NonNull
    public final CheckBox flipHorizontalCk;

    @NonNull
    public final LinearLayout flipNormal;

    @NonNull
    public final CheckBox flipNormalCk;

    @NonNull
    public final LinearLayout flipRotating;

    @NonNull
    public final CheckBox flipRotatingCk;

    @NonNull
    public final LinearLayout flipVertical;

    @NonNull
    public final CheckBox flipVerticalCk;

    @NonNull
    public final CommonToolBar toolbar;

    @NonNull
    public final TextView uniformSingleTitle;

    /**
     * Private; instances come only from bind, after each argument has passed its null check.
     */
    private ActivityPictureFlipBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout flipHorizontal, @NonNull CheckBox flipHorizontalCk,
            @NonNull LinearLayout flipNormal, @NonNull CheckBox flipNormalCk,
            @NonNull LinearLayout flipRotating, @NonNull CheckBox flipRotatingCk,
            @NonNull LinearLayout flipVertical, @NonNull CheckBox flipVerticalCk,
            @NonNull CommonToolBar toolbar, @NonNull TextView uniformSingleTitle) {
        this.rootView = rootView;
        this.flipHorizontal = flipHorizontal;
        this.flipHorizontalCk = flipHorizontalCk;
        this.flipNormal = flipNormal;
        this.flipNormalCk = flipNormalCk;
        this.flipRotating = flipRotating;
        this.flipRotatingCk = flipRotatingCk;
        this.flipVertical = flipVertical;
        this.flipVerticalCk = flipVerticalCk;
        this.toolbar = toolbar;
        this.uniformSingleTitle = uniformSingleTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPictureFlipBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): with no parent the root's layout_ attributes get
        // no LayoutParams, and the caller must attach the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPictureFlipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. With attach set to false, the
        // inflater returns the inflated root itself rather than the parent, which bind needs to
        // cast to LinearLayout. A non-null parent still provides the root's LayoutParams.
        View root = inflater.inflate(R.layout.activity_picture_flip, parent, false);
        // addView runs only when attaching is requested, and then parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPictureFlipBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Any failed lookup breaks out of this block to the throw below, leaving id at the failing
        // lookup. For example, with flip_normal and flip_normal_ck both absent, only flip_normal
        // is reported, because it is checked first.
        missingId: {
            id = R.id.flip_horizontal;
            LinearLayout flipHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (flipHorizontal == null) {
                break missingId;
            }

            id = R.id.flip_horizontal_ck;
            CheckBox flipHorizontalCk = ViewBindings.findChildViewById(rootView, id);
            if (flipHorizontalCk == null) {
                break missingId;
            }

            id = R.id.flip_normal;
            LinearLayout flipNormal = ViewBindings.findChildViewById(rootView, id);
            if (flipNormal == null) {
                break missingId;
            }

            id = R.id.flip_normal_ck;
            CheckBox flipNormalCk = ViewBindings.findChildViewById(rootView, id);
            if (flipNormalCk == null) {
                break missingId;
            }

            id = R.id.flip_rotating;
            LinearLayout flipRotating = ViewBindings.findChildViewById(rootView, id);
            if (flipRotating == null) {
                break missingId;
            }

            id = R.id.flip_rotating_ck;
            CheckBox flipRotatingCk = ViewBindings.findChildViewById(rootView, id);
            if (flipRotatingCk == null) {
                break missingId;
            }

            id = R.id.flip_vertical;
            LinearLayout flipVertical = ViewBindings.findChildViewById(rootView, id);
            if (flipVertical == null) {
                break missingId;
            }

            id = R.id.flip_vertical_ck;
            CheckBox flipVerticalCk = ViewBindings.findChildViewById(rootView, id);
            if (flipVerticalCk == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.uniform_single_title;
            TextView uniformSingleTitle = ViewBindings.findChildViewById(rootView, id);
            if (uniformSingleTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned views. The cast throws ClassCastException
            // if the root passed to bind is not a LinearLayout.
            return new ActivityPictureFlipBinding((LinearLayout) rootView, flipHorizontal,
                    flipHorizontalCk, flipNormal, flipNormalCk, flipRotating, flipRotatingCk,
                    flipVertical, flipVerticalCk, toolbar, uniformSingleTitle);
        }
        // getResourceName yields "package:type/entry", so a missing uniform_single_title ends the
        // message with ":id/uniform_single_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
