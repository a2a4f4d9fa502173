// Stand-in for HMS Scan Kit's RemoteView (com.huawei.hms.hmsscankit): there is no camera here, so it "sees" the
// picture file that picture names (a setting a test gives). While started and scanning, it decodes that picture
// (served ZXing, through ScanUtil) and hands each code found to the result callback, once per start, resume or
// resumeContinuouslyScan().
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.io.File;

public class RemoteView extends FrameLayout {
    /** The picture the stand-in camera sees; null or missing means nothing is in view. */
    public static File picture;

    private OnResultCallback callback;
    private boolean resumed;
    private boolean scanning = true;

    RemoteView(Context context) {
        super(context);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    private void scanSoon() {
        post(() -> {
            if (!resumed || !scanning || callback == null || picture == null || !picture.exists()) return;
            Bitmap seen = BitmapFactory.decodeFile(picture.getPath());
            HmsScan[] codes = seen == null ? new HmsScan[0] : ScanUtil.decode(seen);
            if (codes.length > 0) callback.onResult(codes);
        });
    }

    public void onCreate(Bundle savedInstanceState) { }

    /** The camera runs from onStart (the app starts the view itself when the camera permission comes late). */
    public void onStart() {
        onResume();
    }

    public void onResume() {
        resumed = true;
        scanSoon();
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        callback = null;
    }

    public void pauseContinuouslyScan() {
        scanning = false;
    }

    public void resumeContinuouslyScan() {
        scanning = true;
        scanSoon();
    }

    /** There is no torch here. */
    public void switchLight() { }

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    public static class Builder {
        private Activity context;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}
