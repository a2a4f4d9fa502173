// Stand-in for AMap search's AMapException (com.amap.api.services.core): a failed search.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
