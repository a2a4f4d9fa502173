// Stands in for VideoDecode's native side (libopengl-lib.so with ffmpeg, not in this repo; it cannot load on a host
// JVM). Robolectric runs the native methods here (robolectric.properties: instrumentedPackages + shadows).
// Audio is really decoded: G.711 A-law (21) and u-law (41) to 16-bit PCM, PCM (121) as is, handed back through
// callAudioBack. There is no H.264 decoder or ffmpeg here: video packets give no picture and ffmpegCmd fails (-1).
package com.minotia.player;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VideoDecode.class)
public class ShadowVideoDecode {
    @RealObject
    private VideoDecode realDecode;
    private int audioCodec;

    @Implementation
    protected int ffmpegCmd(int argc, String[] argv) { return -1; }

    @Implementation
    protected long initVideoDecode(long context, int codecType, int threads) { return context != 0 ? context : 1; }

    @Implementation
    protected long initAudioDecode(int codecType, long context, int sampleRate, int bit, int channel) {
        audioCodec = codecType;
        return context != 0 ? context : 1;
    }

    @Implementation
    protected int videoDecode(byte[] packet, long context) { return -1; }

    @Implementation
    protected int audioDecode(byte[] packet, long context) {
        if (audioCodec == 121) {
            realDecode.callAudioBack(packet);
            return packet.length;
        }
        if (audioCodec != 21 && audioCodec != 41) return -1;
        byte[] pcm = new byte[packet.length * 2];
        for (int i = 0; i < packet.length; i++) {
            int s = audioCodec == 21 ? alaw(packet[i]) : ulaw(packet[i]);
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        realDecode.callAudioBack(pcm);
        return pcm.length;
    }

    @Implementation
    protected void releaseVideoDecode(long context) { }

    private static int alaw(byte b) {
        int a = (b ^ 0x55) & 0xff, t = (a & 0x0f) << 4, seg = (a & 0x70) >> 4;
        t += seg == 0 ? 8 : 0x108;
        if (seg > 1) t <<= seg - 1;
        return (a & 0x80) != 0 ? t : -t;
    }

    private static int ulaw(byte b) {
        int u = ~b & 0xff, t = (((u & 0x0f) << 3) + 0x84) << ((u & 0x70) >> 4);
        return (u & 0x80) != 0 ? 0x84 - t : t - 0x84;
    }
}
