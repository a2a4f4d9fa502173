/*
 * String keys for route argument maps; each value equals its constant's name except kShowOpenAlert
 * and kMillisecond.
 */
package com.xc.august.smart.flutter;

public interface ParamsKey {
    String kApiGw = "kApiGw";
    String kDid = "kDid";
    String kSdid = "kSdid";
    String kMulti = "kMulti";
    String kPid = "kPid";
    String KFlavors = "KFlavors";
    String kCode = "kCode";
    String kUid = "kUid";
    String kToken = "kToken";
    String kUserLan = "kUserLan";
    String kShowOpenAlert = "showOpenAlert";
    String kMillisecond = "millisecond";

}
