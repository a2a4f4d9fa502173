// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common). There is no Dart VM here, so no bytes
// travel: method calls are handed over as objects. The engine's DartExecutor is the one implementation.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Native side: the handler that answers calls arriving on this channel (null removes it). */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Native side: a call to the Dart side of this channel; the callback (may be null) gets Dart's answer. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
