// Stand-in for the Eapil panorama SDK's EapilSDKCallback (com.eapil.lib).
package com.eapil.lib;

import android.graphics.Bitmap;

public interface EapilSDKCallback {
    void onAuthSuccess();

    void onAuthFailed();

    void onSaveFileSuccess();

    void onSaveFileSuccessWithBitmap(Bitmap bitmap);

    void onLoadTemplateSuccess();

    void onLoadTemplateFailed();

    void onAppKeyExpired();

    void onRenderFirstFrameSuccess();

    void onMarkerPicCallback(Bitmap bitmap);

    void onAutoCallFailed();

    void onAutoCalSuccess(String result);
}
