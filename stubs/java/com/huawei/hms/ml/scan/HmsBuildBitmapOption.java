// Stand-in for HMS Scan Kit's HmsBuildBitmapOption (com.huawei.hms.ml.scan): default drawing options only.
package com.huawei.hms.ml.scan;

public class HmsBuildBitmapOption {
    public static class Creator {
        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption();
        }
    }
}
