// Stand-in for the flutter_image_compress plugin class: only its log switch is used by the core handlers.
package com.example.flutterimagecompress

class FlutterImageCompressPlugin {
    companion object {
        var showLog = false
    }
}
