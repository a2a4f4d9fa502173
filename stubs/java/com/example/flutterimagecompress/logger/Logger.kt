// Replacement for flutter_image_compress's logger: logs only while the plugin's showLog is on.
package com.example.flutterimagecompress.logger

import android.util.Log
import com.example.flutterimagecompress.FlutterImageCompressPlugin

fun log(any: Any?) {
    if (FlutterImageCompressPlugin.showLog) Log.i("flutter_image_compress", any.toString())
}
