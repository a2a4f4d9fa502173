/*
 * Binds the activity_pir layout, rooted in a LinearLayout, to its RecyclerView rvBodyInduction and
 * its toolbar. inflate builds the tree and passes the root to bind. bind looks up
 * rv_body_induction, then toolbar, and throws an exception naming the id when either is absent.
 */
package com.xc.august.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;

public final class ActivityPirBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvBodyInduction;

    @NonNull
    public final CommonToolBar toolbar;

    private ActivityPirBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvBodyInduction, @NonNull CommonToolBar toolbar) {
        this.rootView = rootView;
        this.rvBodyInduction = rvBodyInduction;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPirBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPirBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root that bind casts, not
        // the parent. The parent, if any, still supplies its LayoutParams, and it must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pir, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPirBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // A failed lookup breaks to the throw with id unchanged. If both views are missing,
        // rv_body_induction is the one reported because it is checked first.
        missingId: {
            id = R.id.rv_body_induction;
            RecyclerView rvBodyInduction = ViewBindings.findChildViewById(rootView, id);
            if (rvBodyInduction == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a LinearLayout; any other type
            // throws ClassCastException here.
            return new ActivityPirBinding((LinearLayout) rootView, rvBodyInduction, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
