// Stands in for YuvImage's native JPEG encoder (libjpeg in Android's libandroid_runtime), which Robolectric neither
// shadows nor loads: there nativeCompressToJpeg writes nothing and answers false, so XCVideoView's snapshot and cover
// were empty files. Here the NV21 (or YUY2) pixels of the asked rectangle are turned to RGB (JFIF's BT.601) and written
// as a JPEG of the quality given with the JDK's ImageIO.
package com.xc.august.smart.widge;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

@Implements(YuvImage.class)
public class ShadowYuvImage {
    @Implementation
    protected static boolean nativeCompressToJpeg(byte[] data, int format, int width, int height, int[] offsets,
                                                  int[] strides, int quality, OutputStream stream, byte[] storage) {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < width; c++) {
                int y, u, v;
                if (format == ImageFormat.NV21) {
                    int vu = offsets[1] + r / 2 * strides[1] + c / 2 * 2;
                    y = data[offsets[0] + r * strides[0] + c] & 0xff;
                    v = (data[vu] & 0xff) - 128;
                    u = (data[vu + 1] & 0xff) - 128;
                } else { // YUY2: Y0 U Y1 V
                    int at = offsets[0] + r * strides[0] + c / 2 * 4;
                    y = data[at + c % 2 * 2] & 0xff;
                    u = (data[at + 1] & 0xff) - 128;
                    v = (data[at + 3] & 0xff) - 128;
                }
                picture.setRGB(c, r, clamp(y + 1.402 * v) << 16 | clamp(y - 0.344136 * u - 0.714136 * v) << 8
                        | clamp(y + 1.772 * u));
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(Math.max(0, Math.min(100, quality)) / 100f);
        try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(picture, null, null), param);
            return true;
        } catch (java.io.IOException e) {
            return false;
        } finally {
            writer.dispose();
        }
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
