// Stand-in for Flutter's FlutterActivityLaunchConfigs: only the background mode is used.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode { opaque, transparent }
}
