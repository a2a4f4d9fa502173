/*
 * encodePcm picks the codec from its own argument; initEncodeHandle and releaseEncode only store
 * and clear the codec field.
 */
package com.xc.august.ipc.util

/**
 * Encodes 16-bit little-endian PCM from the microphone into a camera's audio codec:
 * 21 G.711 A-law, 41 G.711 u-law, 121 PCM as is. Other codecs give null.
 */
class Coding {
    private var codec = 0

    fun initEncodeHandle(rate: Int, track: Int, bit: Int, codec: Int) {
        this.codec = codec
    }

    fun encodePcm(pcm: ByteArray, codec: Int): ByteArray? {
        val law: ((Int) -> Int)? = when (codec) {
            21 -> ::alaw
            41 -> ::ulaw
            121 -> return pcm.copyOf()
            else -> null
        }
        if (law == null) return null
        // Two input bytes make one output byte, low byte first with the high byte sign-extended;
        // an odd last byte is dropped.
        return ByteArray(pcm.size / 2) { i ->
            law((pcm[2 * i].toInt() and 0xff) or (pcm[2 * i + 1].toInt() shl 8)).toByte()
        }
    }

    fun releaseEncode() {
        codec = 0
    }

    private fun alaw(sample: Int): Int {
        val sign = if (sample < 0) 0x80 else 0
        // Clipped to 32635 so that ulaw's added bias keeps s at most 32767.
        val s = minOf(if (sample < 0) -sample else sample, 32635)
        val v = if (s >= 256) {
            // The exponent is the top set bit minus 7: s=1000 gives 2 and mantissa 15, so v=0x2F.
            val exp = 31 - Integer.numberOfLeadingZeros(s) - 7
            (exp shl 4) or ((s shr (exp + 3)) and 0x0f)
        } else s shr 4
        return v xor (sign xor 0xd5)
    }

    private fun ulaw(sample: Int): Int {
        val sign = if (sample < 0) 0x80 else 0
        val s = minOf(if (sample < 0) -sample else sample, 32635) + 0x84
        val exp = 31 - Integer.numberOfLeadingZeros(s) - 7
        // For sample 0, s=132, exponent 0 and mantissa 0, so the inverted result is 0xFF.
        return (sign or (exp shl 4) or ((s shr (exp + 3)) and 0x0f)).inv() and 0xff
    }

    companion object {
        val INSTANCE: Coding by lazy { Coding() }
    }
}
