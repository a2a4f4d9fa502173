// Stand-in for Baidu Map's SDKInitializer (com.baidu.mapapi): nothing to start, the stand-in map needs no engine.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void setAgreePrivacy(Context context, boolean agree) { }

    public static void initialize(Context context) { }
}
