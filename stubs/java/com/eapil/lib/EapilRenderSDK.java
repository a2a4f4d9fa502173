// Stand-in for the Eapil panorama SDK's EapilRenderSDK (com.eapil.lib). The vendor checks its licence key online;
// the stand-in cannot, so it reports no licence result at all (neither success nor failure).
package com.eapil.lib;

import android.content.Context;

public class EapilRenderSDK {
    private static final EapilRenderSDK INSTANCE = new EapilRenderSDK();
    private EapilSDKCallback callback;

    public static EapilRenderSDK getInstace() {
        return INSTANCE;
    }

    public void initEapilRenderSDK(Context context, String appKey, EapilSDKCallback callback) {
        if (callback != null) this.callback = callback;
    }

    public void setEapilRenderSDKCallback(EapilSDKCallback callback) {
        this.callback = callback;
    }

    EapilSDKCallback callback() {
        return callback;
    }
}
