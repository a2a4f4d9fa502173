/*
 * Runs one compress request from a Flutter method call on a shared pool of five threads. It reads
 * a positional argument list, corrects for EXIF rotation and hands the bytes to the handler
 * registered for the requested format. The compressed bytes, or null on any failure, go back
 * through ResultHandler.reply, which posts them to the main thread.
 */
package com.example.flutterimagecompress.core

import com.example.flutterimagecompress.FlutterImageCompressPlugin
import com.example.flutterimagecompress.exception.CompressError
import com.example.flutterimagecompress.exif.Exif
import com.example.flutterimagecompress.format.FormatRegister
import com.example.flutterimagecompress.logger.log

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors

class CompressListHandler(
        private val call: MethodCall,
        result: MethodChannel.Result
) : ResultHandler(result) {

    companion object {
        /**
         * Shared by every handler instance, so at most five compressions run at once and further
         * requests wait in the queue.
         */
        @JvmStatic
        private val executor = Executors.newFixedThreadPool(5)
    }

    fun handle(registrar: PluginRegistry.Registrar) {
        executor.execute {
            // Arguments arrive as a positional list of nine values, and each must have exactly
            // this order and type.
            val arguments = call.arguments as List<Any>
            val srcByteArray = arguments[0] as ByteArray
            var minWidth = arguments[1] as Int
            var minHeight = arguments[2] as Int
            val quality = arguments[3] as Int
            val rotate = arguments[4] as Int
            val autoCorrectionAngle = arguments[5] as Boolean
            val formatType = arguments[6] as Int
            val keepExif = arguments[7] as Boolean
            val inSampleSize = arguments[8] as Int

            var angle = 0
            if (autoCorrectionAngle) {
                angle = Exif.getRotationDegrees(srcByteArray)
            }
            // A quarter turn swaps the image axes, so the bounds swap too. With EXIF 90, minWidth
            // 1920 and minHeight 1080 become 1080 and 1920.
            if (angle == 90 || angle == 270) {
                val temp = minWidth
                minWidth = minHeight
                minHeight = temp
            }

            val format = FormatRegister.findFormat(formatType)
            // An unknown format type replies null instead of an error.
            if (format == null) {
                log("No support format.")
                reply(null)
                return@execute
            }

            try {
                val outputStream = ByteArrayOutputStream()
                // The requested rotation and the EXIF angle are added, so rotate 90 on an image
                // tagged 90 gives 180.
                format.handleByteArray(
                        context = registrar.context(),
                        src = srcByteArray,
                        desc = outputStream,
                        minWidth = minWidth,
                        minHeight = minHeight,
                        quality = quality,
                        rotate = rotate + angle,
                        inSampleSize = inSampleSize,
                        keepExif = keepExif
                )
                val bytes = outputStream.toByteArray()
                reply(bytes)
            } catch (e: CompressError) {
                // A CompressError also logs its message. Both catch paths print stack traces only
                // when plugin logging is on, and both reply null.
                log(e.message)
                if (FlutterImageCompressPlugin.showLog) {
                    e.printStackTrace()
                }
                reply(null)
            } catch (e: Exception) {
                if (FlutterImageCompressPlugin.showLog) {
                    e.printStackTrace()
                }
                reply(null)
            }
        }
    }
}
