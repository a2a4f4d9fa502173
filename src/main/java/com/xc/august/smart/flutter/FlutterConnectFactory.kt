package com.xc.august.smart.flutter

/**
 * Factory function that creates a new FlutterConnect on every call.
 */
internal object FlutterConnectFactory: () -> FlutterConnect {
    override fun invoke(): FlutterConnect {
        return FlutterConnect()
    }
}
