/*
 * Holds typed references to the views of the activity_personal_information layout, whose root is a
 * LinearLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up nine required child views by id in a fixed order. It returns a binding holding all of
 * them, or throws an exception naming the first id that was not found. The fields are final and
 * set once in the private constructor, so a binding only comes from bind and never holds a null
 * view.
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

public final class ActivityPersonalInformationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout accountSecurity;

    @NonNull
    public final LinearLayout infoClickName;

    @NonNull
    public final LinearLayout infoClickPortrait;

    @NonNull
    public final LinearLayout infoClickQrCode;

    @NonNull
    public final TextView infoName;

    @NonNull
    public final ImageView infoPortrait;

    @NonNull
    public final ImageView infoQrCode;

    @NonNull
    public final TextView logout;

    @NonNull
    public final CommonToolBar toolbar;

    /**
     * Private, so every instance goes through bind, which has already null-checked each argument.
     */
    private ActivityPersonalInformationBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout accountSecurity, @NonNull LinearLayout infoClickName,
            @NonNull LinearLayout infoClickPortrait, @NonNull LinearLayout infoClickQrCode,
            @NonNull TextView infoName, @NonNull ImageView infoPortrait,
            @NonNull ImageView infoQrCode, @NonNull TextView logout,
            @NonNull CommonToolBar toolbar) {
        this.rootView = rootView;
        this.accountSecurity = accountSecurity;
        this.infoClickName = infoClickName;
        this.infoClickPortrait = infoClickPortrait;
        this.infoClickQrCode = infoClickQrCode;
        this.infoName = infoName;
        this.infoPortrait = infoPortrait;
        this.infoQrCode = infoQrCode;
        this.logout = logout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes get no parent LayoutParams, and the
        // caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, even when attachToParent is true, so it returns
        // the inflated root rather than the parent. That root is what bind casts to LinearLayout.
        // A non-null parent still supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.activity_personal_information, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonalInformationBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // A failed lookup breaks out of this labeled block, skips the return and lands on the
        // throw below, with id still set to that lookup. The lookups run in the order written, so
        // if both info_name and logout are absent only info_name is reported.
        missingId: {
            id = R.id.account_security;
            LinearLayout accountSecurity = ViewBindings.findChildViewById(rootView, id);
            if (accountSecurity == null) {
                break missingId;
            }

            id = R.id.info_click_name;
            LinearLayout infoClickName = ViewBindings.findChildViewById(rootView, id);
            if (infoClickName == null) {
                break missingId;
            }

            id = R.id.info_click_portrait;
            LinearLayout infoClickPortrait = ViewBindings.findChildViewById(rootView, id);
            if (infoClickPortrait == null) {
                break missingId;
            }

            id = R.id.info_click_qr_code;
            LinearLayout infoClickQrCode = ViewBindings.findChildViewById(rootView, id);
            if (infoClickQrCode == null) {
                break missingId;
            }

            id = R.id.info_name;
            TextView infoName = ViewBindings.findChildViewById(rootView, id);
            if (infoName == null) {
                break missingId;
            }

            id = R.id.info_portrait;
            ImageView infoPortrait = ViewBindings.findChildViewById(rootView, id);
            if (infoPortrait == null) {
                break missingId;
            }

            id = R.id.info_qr_code;
            ImageView infoQrCode = ViewBindings.findChildViewById(rootView, id);
            if (infoQrCode == null) {
                break missingId;
            }

            id = R.id.logout;
            TextView logout = ViewBindings.findChildViewById(rootView, id);
            if (logout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all nine lookups found a view. The cast throws ClassCastException
            // if the root passed to bind is not a LinearLayout.
            return new ActivityPersonalInformationBinding((LinearLayout) rootView, accountSecurity,
                    infoClickName, infoClickPortrait, infoClickQrCode, infoName, infoPortrait,
                    infoQrCode, logout, toolbar);
        }
        // getResourceName returns the full "package:type/entry" name, so a missing logout view
        // ends the message with ":id/logout".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
