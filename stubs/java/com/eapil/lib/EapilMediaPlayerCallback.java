// Stand-in for the Eapil panorama SDK's EapilMediaPlayerCallback (com.eapil.lib).
package com.eapil.lib;

public interface EapilMediaPlayerCallback {
    void onPrepared();

    void onCompletion();

    void onFrameAvailable();

    boolean onError(int what, int extra);
}
