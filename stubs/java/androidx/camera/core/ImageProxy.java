// Stand-in for CameraX's ImageProxy (androidx.camera.core): one YUV_420_888 frame.
package androidx.camera.core;

import java.nio.ByteBuffer;

/**
 * Lacks CameraX's getFormat, crop rect and getImage.
 */
public interface ImageProxy extends AutoCloseable {
    PlaneProxy[] getPlanes();

    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();

    @Override
    void close();

    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }
}
