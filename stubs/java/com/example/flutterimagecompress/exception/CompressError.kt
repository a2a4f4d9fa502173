// Replacement for flutter_image_compress's CompressError: a failed compression.
package com.example.flutterimagecompress.exception

class CompressError(message: String) : Exception(message)
