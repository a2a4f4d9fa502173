/*
 * Binds the activity_playback layout, rooted in a ConstraintLayout, to twenty-five typed child
 * views. These are the date TextView and its container, a ConstraintLayout Group, the custom
 * HistoryVideoView2, TimeRulerView, RecordTimeView and MuteView2 views, the toolbar, a nested
 * ConstraintLayout, and several ImageViews next to LinearLayouts with related ids. Either inflate
 * overload builds the tree and passes its root to bind. bind resolves every id in the order
 * written and returns a binding only if all twenty-five are found; otherwise it throws with the
 * name of the first missing one. Fields are final and set once, so a binding never holds a null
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xc.august.smart.R;
import com.xc.august.smart.widge.CommonToolBar;
import com.xc.august.smart.widge.HistoryVideoView2;
import com.xc.august.smart.widge.MuteView2;
import com.xc.august.smart.widge.RecordTimeView;
import com.xc.august.smart.widge.TimeRulerView;

public final class ActivityPlaybackBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it typed as ConstraintLayout, the same class bind casts the root
     * to.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final LinearLayout dateContainer;

    @NonNull
    public final TextView frontBack;

    /**
     * A ConstraintLayout Group applies its own visibility and elevation to the views it
     * references, so changing historyGroup affects several views at once. It is still found by id
     * like any other child.
     */
    @NonNull
    public final Group historyGroup;

    @NonNull
    public final RecordTimeView recordMp4;

    @NonNull
    public final LinearLayout rulerContainer;

    @NonNull
    public final TimeRulerView timeRuler;

    @NonNull
    public final CommonToolBar toolbar;

    @NonNull
    public final ImageView videoAlbum;

    @NonNull
    public final LinearLayout videoAlbumOuter;

    @NonNull
    public final LinearLayout videoChannelChange;

    @NonNull
    public final ImageView videoChannelImg;

    @NonNull
    public final LinearLayout videoDownload;

    @NonNull
    public final ImageView videoDownloadImg;

    @NonNull
    public final ImageView videoFullScreen;

    /**
     * A second ConstraintLayout found beneath the root, distinct from rootView.
     */
    @NonNull
    public final ConstraintLayout videoFunction;

    @NonNull
    public final HistoryVideoView2 videoHistory;

    @NonNull
    public final LinearLayout videoPlay;

    @NonNull
    public final ImageView videoPlayImg;

    @NonNull
    public final ImageView videoRecord;

    @NonNull
    public final LinearLayout videoRecordOuter;

    @NonNull
    public final ImageView videoScreenshot;

    @NonNull
    public final LinearLayout videoScreenshotOuter;

    @NonNull
    public final MuteView2 videoVoice;

    @NonNull
    public final LinearLayout videoVoiceOuter;

    /**
     * Private, and bind is its only caller. bind passes the views in the same order as the fields,
     * so adding a view means updating the field list, this parameter list, the assignments and the
     * lookup in bind together.
     */
    private ActivityPlaybackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
            @NonNull LinearLayout dateContainer, @NonNull TextView frontBack,
            @NonNull Group historyGroup, @NonNull RecordTimeView recordMp4,
            @NonNull LinearLayout rulerContainer, @NonNull TimeRulerView timeRuler,
            @NonNull CommonToolBar toolbar, @NonNull ImageView videoAlbum,
            @NonNull LinearLayout videoAlbumOuter, @NonNull LinearLayout videoChannelChange,
            @NonNull ImageView videoChannelImg, @NonNull LinearLayout videoDownload,
            @NonNull ImageView videoDownloadImg, @NonNull ImageView videoFullScreen,
            @NonNull ConstraintLayout videoFunction, @NonNull HistoryVideoView2 videoHistory,
            @NonNull LinearLayout videoPlay, @NonNull ImageView videoPlayImg,
            @NonNull ImageView videoRecord, @NonNull LinearLayout videoRecordOuter,
            @NonNull ImageView videoScreenshot, @NonNull LinearLayout videoScreenshotOuter,
            @NonNull MuteView2 videoVoice, @NonNull LinearLayout videoVoiceOuter) {
        this.rootView = rootView;
        this.date = date;
        this.dateContainer = dateContainer;
        this.frontBack = frontBack;
        this.historyGroup = historyGroup;
        this.recordMp4 = recordMp4;
        this.rulerContainer = rulerContainer;
        this.timeRuler = timeRuler;
        this.toolbar = toolbar;
        this.videoAlbum = videoAlbum;
        this.videoAlbumOuter = videoAlbumOuter;
        this.videoChannelChange = videoChannelChange;
        this.videoChannelImg = videoChannelImg;
        this.videoDownload = videoDownload;
        this.videoDownloadImg = videoDownloadImg;
        this.videoFullScreen = videoFullScreen;
        this.videoFunction = videoFunction;
        this.videoHistory = videoHistory;
        this.videoPlay = videoPlay;
        this.videoPlayImg = videoPlayImg;
        this.videoRecord = videoRecord;
        this.videoRecordOuter = videoRecordOuter;
        this.videoScreenshot = videoScreenshot;
        this.videoScreenshotOuter = videoScreenshotOuter;
        this.videoVoice = videoVoice;
        this.videoVoiceOuter = videoVoiceOuter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false). The root's layout_ attributes get no
        // parent LayoutParams, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded, because inflating with attach set to false makes the
        // inflater return the layout root itself rather than the parent. bind then receives the
        // ConstraintLayout it casts, while a non-null parent still decides the root's
        // LayoutParams.
        View root = inflater.inflate(R.layout.activity_playback, parent, false);
        // parent must be non-null here, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlaybackBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Any failed check breaks out of this block past the return, so control reaches the throw
        // with id holding the failed lookup. Checks stop at the first failure: with video_album
        // and video_voice both absent, only video_album is reported.
        missingId: {
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.date_container;
            LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
            if (dateContainer == null) {
                break missingId;
            }

            id = R.id.front_back;
            TextView frontBack = ViewBindings.findChildViewById(rootView, id);
            if (frontBack == null) {
                break missingId;
            }

            // The lookup's result is cast by the assignment, as with every typed lookup here. A
            // layout whose history_group is not a Group throws ClassCastException instead of
            // reaching the missing-view message.
            id = R.id.history_group;
            Group historyGroup = ViewBindings.findChildViewById(rootView, id);
            if (historyGroup == null) {
                break missingId;
            }

            id = R.id.record_mp4;
            RecordTimeView recordMp4 = ViewBindings.findChildViewById(rootView, id);
            if (recordMp4 == null) {
                break missingId;
            }

            id = R.id.ruler_container;
            LinearLayout rulerContainer = ViewBindings.findChildViewById(rootView, id);
            if (rulerContainer == null) {
                break missingId;
            }

            id = R.id.time_ruler;
            TimeRulerView timeRuler = ViewBindings.findChildViewById(rootView, id);
            if (timeRuler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CommonToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // video_album and video_album_outer are separate lookups, like each ImageView and its
            // _outer or _img partner below, so both ids must exist in the layout for bind to
            // succeed.
            id = R.id.video_album;
            ImageView videoAlbum = ViewBindings.findChildViewById(rootView, id);
            if (videoAlbum == null) {
                break missingId;
            }

            id = R.id.video_album_outer;
            LinearLayout videoAlbumOuter = ViewBindings.findChildViewById(rootView, id);
            if (videoAlbumOuter == null) {
                break missingId;
            }

            id = R.id.video_channel_change;
            LinearLayout videoChannelChange = ViewBindings.findChildViewById(rootView, id);
            if (videoChannelChange == null) {
                break missingId;
            }

            id = R.id.video_channel_img;
            ImageView videoChannelImg = ViewBindings.findChildViewById(rootView, id);
            if (videoChannelImg == null) {
                break missingId;
            }

            id = R.id.video_download;
            LinearLayout videoDownload = ViewBindings.findChildViewById(rootView, id);
            if (videoDownload == null) {
                break missingId;
            }

            id = R.id.video_download_img;
            ImageView videoDownloadImg = ViewBindings.findChildViewById(rootView, id);
            if (videoDownloadImg == null) {
                break missingId;
            }

            id = R.id.video_full_screen;
            ImageView videoFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (videoFullScreen == null) {
                break missingId;
            }

            id = R.id.video_function;
            ConstraintLayout videoFunction = ViewBindings.findChildViewById(rootView, id);
            if (videoFunction == null) {
                break missingId;
            }

            // HistoryVideoView2 is a custom class, so the view at video_history must be that class
            // or a subclass, or the assignment throws ClassCastException.
            id = R.id.video_history;
            HistoryVideoView2 videoHistory = ViewBindings.findChildViewById(rootView, id);
            if (videoHistory == null) {
                break missingId;
            }

            id = R.id.video_play;
            LinearLayout videoPlay = ViewBindings.findChildViewById(rootView, id);
            if (videoPlay == null) {
                break missingId;
            }

            id = R.id.video_play_img;
            ImageView videoPlayImg = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayImg == null) {
                break missingId;
            }

            id = R.id.video_record;
            ImageView videoRecord = ViewBindings.findChildViewById(rootView, id);
            if (videoRecord == null) {
                break missingId;
            }

            id = R.id.video_record_outer;
            LinearLayout videoRecordOuter = ViewBindings.findChildViewById(rootView, id);
            if (videoRecordOuter == null) {
                break missingId;
            }

            id = R.id.video_screenshot;
            ImageView videoScreenshot = ViewBindings.findChildViewById(rootView, id);
            if (videoScreenshot == null) {
                break missingId;
            }

            id = R.id.video_screenshot_outer;
            LinearLayout videoScreenshotOuter = ViewBindings.findChildViewById(rootView, id);
            if (videoScreenshotOuter == null) {
                break missingId;
            }

            id = R.id.video_voice;
            MuteView2 videoVoice = ViewBindings.findChildViewById(rootView, id);
            if (videoVoice == null) {
                break missingId;
            }

            id = R.id.video_voice_outer;
            LinearLayout videoVoiceOuter = ViewBindings.findChildViewById(rootView, id);
            if (videoVoiceOuter == null) {
                break missingId;
            }

            // Reached only after all twenty-five lookups succeed. The cast throws
            // ClassCastException if the root given to bind is not a ConstraintLayout.
            return new ActivityPlaybackBinding((ConstraintLayout) rootView, date, dateContainer,
                    frontBack, historyGroup, recordMp4, rulerContainer, timeRuler, toolbar,
                    videoAlbum, videoAlbumOuter, videoChannelChange, videoChannelImg, videoDownload,
                    videoDownloadImg, videoFullScreen, videoFunction, videoHistory, videoPlay,
                    videoPlayImg, videoRecord, videoRecordOuter, videoScreenshot,
                    videoScreenshotOuter, videoVoice, videoVoiceOuter);
        }
        // getResourceName gives "package:type/entry", so a missing time_ruler ends the message
        // with ":id/time_ruler".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
