/*
 * Binds the activity_place_add_device layout, rooted in a LinearLayout, to a WithDelEdiText, a
 * TextView, a RecyclerView and the toolbar. Inflation feeds the root into bind, which looks up the
 * four ids in order. bind builds the binding only when all four are present; otherwise it throws
 * an exception naming the first missing id. The constructor is private, so every instance has
 * passed those checks.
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

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.WithDelEdiText;

public final class ActivityPlaceAddDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WithDelEdiText placeDeviceAddName;

    @NonNull
    public final TextView placeDeviceAddNext;

    @NonNull
    public final RecyclerView placeDeviceAddRy;

    @NonNull
    public final CommonToolBar toolbar;

    private ActivityPlaceAddDeviceBinding(@NonNull LinearLayout rootView,
            @NonNull WithDelEdiText placeDeviceAddName, @NonNull TextView placeDeviceAddNext,
            @NonNull RecyclerView placeDeviceAddRy, @NonNull CommonToolBar toolbar) {
        this.rootView = rootView;
        this.placeDeviceAddName = placeDeviceAddName;
        this.placeDeviceAddNext = placeDeviceAddNext;
        this.placeDeviceAddRy = placeDeviceAddRy;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlaceAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no LayoutParams, and the caller must
        // attach the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlaceAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root that bind casts.
        // Attachment is done by addView below, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_place_add_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlaceAddDeviceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // A failed lookup jumps past the return to the throw, with id still naming that lookup.
        // For example, a layout lacking place_device_add_ry reports that id even if toolbar is
        // also missing.
        missingId: {
            id = R.id.place_device_add_name;
            // findChildViewById hands back whatever view carries this id, and the assignment casts
            // it. A layout with a different class at place_device_add_name throws
            // ClassCastException here instead of producing the missing-view message.
            WithDelEdiText placeDeviceAddName = ViewBindings.findChildViewById(rootView, id);
            if (placeDeviceAddName == null) {
                break missingId;
            }

            id = R.id.place_device_add_next;
            TextView placeDeviceAddNext = ViewBindings.findChildViewById(rootView, id);
            if (placeDeviceAddNext == null) {
                break missingId;
            }

            id = R.id.place_device_add_ry;
            RecyclerView placeDeviceAddRy = ViewBindings.findChildViewById(rootView, id);
            if (placeDeviceAddRy == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new ActivityPlaceAddDeviceBinding((LinearLayout) rootView, placeDeviceAddName,
                    placeDeviceAddNext, placeDeviceAddRy, toolbar);
        }
        // getResourceName returns "package:type/entry", so a missing place_device_add_next ends
        // the message with ":id/place_device_add_next".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
