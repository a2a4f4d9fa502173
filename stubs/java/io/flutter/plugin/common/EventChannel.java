// Stand-in for Flutter's EventChannel (io.flutter.plugin.common): a stream of events from native code to Dart
// over a BinaryMessenger. As in Flutter, Dart opens the stream with a "listen" call and closes it with "cancel";
// each event (or error, or end) goes to Dart as a call named "event", "error" or "endOfStream".
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        EventSink sink = new EventSink() {
            @Override
            public void success(Object event) {
                messenger.send(name, new MethodCall("event", event), null);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                messenger.send(name, new MethodCall("error", new Object[]{errorCode, errorMessage, errorDetails}), null);
            }

            @Override
            public void endOfStream() {
                messenger.send(name, new MethodCall("endOfStream", null), null);
            }
        };
        messenger.setMessageHandler(name, (call, result) -> {
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, sink);
                result.success(null);
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
