// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity), not served here: where a camera
// capture would be stored (public storage or not, FileProvider authority). The stand-in picker offers no capture.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
