// Stand-in for FastBle's BleScanRuleConfig (com.clj.fastble.scan): how long a scan lasts.
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private final long scanTimeOut;

    private BleScanRuleConfig(long scanTimeOut) {
        this.scanTimeOut = scanTimeOut;
    }

    public long getScanTimeOut() { return scanTimeOut; }

    public static class Builder {
        private long scanTimeOut = 10000;

        /**
         * The flag is ignored here; the library keeps it for connects.
         */
        public Builder setAutoConnect(boolean autoConnect) { return this; }

        public Builder setScanTimeOut(long millis) { scanTimeOut = millis; return this; }

        public BleScanRuleConfig build() { return new BleScanRuleConfig(scanTimeOut); }
    }
}
