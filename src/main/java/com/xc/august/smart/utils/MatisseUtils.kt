/*
 * Opens the Matisse picker with one shared setup: countable selection in a four-column grid, the
 * Dracula theme, Glide thumbnails at 0.85 scale, camera capture enabled and no original-image
 * option. The two create overloads launch an image-only picker from an Activity or from a
 * Fragment, and createAll also allows MP4 alongside the listed image types. Results come back
 * under the given request code, which defaults to 1227, with at most 9 items unless another limit
 * is passed.
 */
package com.xc.august.smart.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.R
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

object MatisseUtils {

    /**
     * Captured photos are shared through the FileProvider authority "<packageName>.fileprovider",
     * which has to match a provider declared in the manifest.
     */
    fun create(activity: Activity, code: Int = 1227, maxSelectable: Int = 9) {
        Matisse.from(activity)
            .choose(MimeType.ofImage())
            .capture(true)
            .countable(true)
            .showSingleMediaType(true)
            .originalEnable(false)
            .spanCount(4)
            .maxSelectable(maxSelectable)
            .theme(R.style.Matisse_Dracula)
            .captureStrategy(CaptureStrategy(true, "${activity.packageName}.fileprovider"))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .imageEngine(GlideEngine())
            .thumbnailScale(0.85F)
            .forResult(code, false)
    }

    /**
     * Uses the same settings as the Activity version, but builds the capture authority from the
     * fragment's host activity.
     */
    fun create(fragment: Fragment, code: Int = 1227, maxSelectable: Int = 9) {
        Matisse.from(fragment)
            .choose(MimeType.ofImage())
            .capture(true)
            .countable(true)
            .showSingleMediaType(true)
            .originalEnable(false)
            .spanCount(4)
            .maxSelectable(maxSelectable)
            .theme(R.style.Matisse_Dracula)
            .captureStrategy(CaptureStrategy(true, "${fragment.activity?.packageName}.fileprovider"))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .imageEngine(GlideEngine())
            .thumbnailScale(0.85F)
            .forResult(code, false)
    }

    /**
     * Unlike create, this lists the MIME set explicitly and includes MP4, and it passes different
     * boolean flags to choose and forResult; the limit parameter is named max.
     */
    fun createAll(activity: Activity, code: Int = 1227, max: Int = 9) {
        Matisse.from(activity)
            .choose(
                MimeType.of(
                    MimeType.JPEG,
                    MimeType.MP4,
                    MimeType.PNG,
                    MimeType.WEBP,
                    MimeType.GIF,
                    MimeType.BMP
                ),
                false)
            .capture(true)
            .countable(true)
            .showSingleMediaType(true)
            .originalEnable(false)
            .spanCount(4)
            .maxSelectable(max)
            .theme(R.style.Matisse_Dracula)
            .captureStrategy(CaptureStrategy(true, "${activity.packageName}.fileprovider"))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .imageEngine(GlideEngine())
            .thumbnailScale(0.85F)
            .forResult(code, true)
    }

}
