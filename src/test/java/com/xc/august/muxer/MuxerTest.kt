package com.xc.august.muxer

import android.app.Application
import java.io.DataInputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Recording live view to an MP4 (the native side is ShadowMuxer). Packets written while the muxer is
 * open become samples; a second init while open and writes after release are ignored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MuxerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val sps = byteArrayOf(0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1f, 0x10)
    private val pps = byteArrayOf(0, 0, 0, 1, 0x68, 0x10)
    private fun frame(key: Boolean) = byteArrayOf(0, 0, 0, 1, if (key) 0x65 else 0x41) + ByteArray(40) { it.toByte() }

    /** Payload of the first box of this type (found by its name; the test's media bytes hold no such text). */
    private fun find(data: ByteArray, type: String): ByteArray? {
        val at = (4 until data.size - 4).firstOrNull { String(data, it, 4) == type } ?: return null
        return data.copyOfRange(at + 4, at - 4 + DataInputStream(data.inputStream(at - 4, 4)).readInt())
    }

    private fun int(b: ByteArray, at: Int) = DataInputStream(b.inputStream(at, 4)).readInt()

    @Test
    fun writesVideoAndAudioSamplesIntoAnMp4() {
        val file = File(folder.root, "rec.mp4")
        val muxer = Muxer()
        muxer.initMuxer(file.path, 0, 21, 8000, 1)
        muxer.initMuxer(File(folder.root, "other.mp4").path, 0, 21, 8000, 1)
        muxer.setFps(15)
        muxer.write(0, sps + pps + frame(true), 1)
        muxer.write(21, ByteArray(160) { 0xd5.toByte() }, 0)
        muxer.write(0, frame(false), 0)
        muxer.releaseMuxer()
        val size = file.length()
        muxer.write(0, frame(false), 0)

        assertEquals(size, file.length())
        assertEquals(false, File(folder.root, "other.mp4").exists())
        val mp4 = file.readBytes()
        assertEquals("ftyp", String(mp4, 4, 4))
        assertArrayEquals(byteArrayOf(0x42, 0x00, 0x1f), find(mp4, "avcC")!!.copyOfRange(1, 4))
        val stsz = find(mp4, "stsz")!!
        assertEquals(2, int(stsz, 8))
        assertEquals(listOf(1), find(mp4, "stss")!!.let { s -> (0 until int(s, 4)).map { int(s, 8 + 4 * it) } })
        assertEquals(8000, int(find(mp4, "alaw")!!, 24) ushr 16)
    }
}
