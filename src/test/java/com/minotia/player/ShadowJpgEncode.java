// Stands in for JpgEncode's native side (libopengl-lib.so, not in this repo; it cannot load on a host JVM).
// Robolectric runs the native methods here (robolectric.properties: instrumentedPackages + shadows). The YUV frame
// given is really kept: it is turned by the degrees given, scaled (nearest pixel) to the size given and written
// into the NV21 buffer.
package com.minotia.player;

import com.minotia.player.yuv.JpgEncode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(JpgEncode.class)
public class ShadowJpgEncode {
    @Implementation
    protected void android420ToNv21(ByteBuffer y, int strideY, ByteBuffer u, int strideU, ByteBuffer v, int strideV,
                                    int pixelStrideUV, byte[] nv21, int width, int height, int dstWidth, int dstHeight, int degree) {
        toNv21(y, strideY, u, strideU, v, strideV, pixelStrideUV, nv21, width, height, dstWidth, dstHeight, degree);
    }

    @Implementation
    protected void yuv420ToNv21(byte[] y, byte[] u, byte[] v, byte[] dst, int width, int height, int degree) {
        boolean quarter = degree == 90 || degree == 270;
        toNv21(ByteBuffer.wrap(y), width, ByteBuffer.wrap(u), width / 2, ByteBuffer.wrap(v), width / 2, 1, dst,
                width, height, quarter ? height : width, quarter ? width : height, degree);
    }

    static void toNv21(ByteBuffer y, int strideY, ByteBuffer u, int strideU, ByteBuffer v, int strideV, int pixelStrideUV,
                       byte[] nv21, int width, int height, int dstWidth, int dstHeight, int degree) {
        boolean quarter = degree == 90 || degree == 270;
        int turnedWidth = quarter ? height : width, turnedHeight = quarter ? width : height;
        for (int dy = 0; dy < dstHeight; dy++) {
            for (int dx = 0; dx < dstWidth; dx++) {
                int rx = dx * turnedWidth / dstWidth, ry = dy * turnedHeight / dstHeight;
                int sx = rx, sy = ry;
                if (degree == 90) { sx = ry; sy = height - 1 - rx; }
                else if (degree == 180) { sx = width - 1 - rx; sy = height - 1 - ry; }
                else if (degree == 270) { sx = width - 1 - ry; sy = rx; }
                nv21[dy * dstWidth + dx] = y.get(sy * strideY + sx);
                if (dx % 2 == 0 && dy % 2 == 0) {
                    int at = dstWidth * dstHeight + dy / 2 * dstWidth + dx;
                    nv21[at] = v.get(sy / 2 * strideV + sx / 2 * pixelStrideUV);
                    nv21[at + 1] = u.get(sy / 2 * strideU + sx / 2 * pixelStrideUV);
                }
            }
        }
    }
}
