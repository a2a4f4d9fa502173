package com.xc.august.smart.entries.uniform

/**
 * Video state
 */
enum class VideoState {
    /**
     * PRIVATE is a separate error state from the generic FAIL below.
     */
    PRIVATE, //Video error
    FAIL, // error
    SUCCESS, // success
    LOAD, // video is loading
    CONFIG, // video is configuring
    PAUSE, // video is pausing
    STOP, // video is stopping
    Reconnect, //Video reconnection
    EMPTY
}
