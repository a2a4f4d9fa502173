// Stand-in for Flutter's PluginRegistry (io.flutter.plugin.common): only the Registrar's context is used.
package io.flutter.plugin.common;

import android.content.Context;

public interface PluginRegistry {
    interface Registrar {
        Context context();
    }
}
