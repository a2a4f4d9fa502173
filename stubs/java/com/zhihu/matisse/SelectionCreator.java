// Stand-in for Matisse's SelectionCreator (com.zhihu.matisse.SelectionCreator), not served here: the picker settings
// the app chains; forResult starts ui.MatisseActivity with the allowed types and the selection limit.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse mMatisse;
    private final Set<MimeType> mTypes;
    private int mMaxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> types) {
        mMatisse = matisse;
        mTypes = types;
    }

    /** No camera capture in the stand-in picker; see CaptureStrategy. */
    public SelectionCreator capture(boolean enable) { return this; }
    public SelectionCreator countable(boolean countable) { return this; }
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) { return this; }
    public SelectionCreator originalEnable(boolean enable) { return this; }
    public SelectionCreator spanCount(int spanCount) { return this; }
    public SelectionCreator maxSelectable(int maxSelectable) { mMaxSelectable = maxSelectable; return this; }
    public SelectionCreator theme(int themeId) { return this; }
    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) { return this; }
    public SelectionCreator restrictOrientation(int orientation) { return this; }
    public SelectionCreator imageEngine(ImageEngine imageEngine) { return this; }
    public SelectionCreator thumbnailScale(float scale) { return this; }

    /** Starts the picker; the result comes to onActivityResult(requestCode, ...) of the activity or fragment. */
    public void forResult(int requestCode, boolean withVideo) {
        ArrayList<String> types = new ArrayList<>();
        for (MimeType type : mTypes) types.add(type.mimeType);
        Intent intent = new Intent(mMatisse.activity, MatisseActivity.class)
                .putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, types)
                .putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, mMaxSelectable);
        if (mMatisse.fragment != null) mMatisse.fragment.startActivityForResult(intent, requestCode);
        else mMatisse.activity.startActivityForResult(intent, requestCode);
    }
}
