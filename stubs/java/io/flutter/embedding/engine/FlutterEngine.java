// Stand-in for Flutter's FlutterEngine: no Dart code runs; the engine only carries the DartExecutor
// whose messenger the app binds its channels to.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
