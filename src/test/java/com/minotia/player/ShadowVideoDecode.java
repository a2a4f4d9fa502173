// Stands in for VideoDecode's native side (libopengl-lib.so with ffmpeg, not in this repo; it cannot load on a host
// JVM). Robolectric runs the native methods here (robolectric.properties: instrumentedPackages + shadows).
// Audio is really decoded: G.711 A-law (21) and u-law (41) to 16-bit PCM, PCM (121) as is, handed back through
// callAudioBack. There is no H.264 decoder or ffmpeg here (ffmpegCmd fails, -1): a video packet in the stand-in
// camera's frame form (start code, NAL header, then the luma bytes of a picture 20 pixels wide) is handed back through
// callback as that picture with grey chroma, so what the app draws is what the stand-in sent; other packets give none.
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
    protected int videoDecode(byte[] packet, long context) {
        int body = packet.length - 5, w = 20, h = body / w;
        if (body <= 0 || body % w != 0 || h % 2 != 0 || packet[0] != 0 || packet[1] != 0 || packet[2] != 0 || packet[3] != 1) return -1;
        byte[] y = java.util.Arrays.copyOfRange(packet, 5, packet.length);
        byte[] u = new byte[w * h / 4], v = new byte[w * h / 4];
        java.util.Arrays.fill(u, (byte) 128);
        java.util.Arrays.fill(v, (byte) 128);
        realDecode.callback(y, u, v, w, h);
        return packet.length;
    }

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
