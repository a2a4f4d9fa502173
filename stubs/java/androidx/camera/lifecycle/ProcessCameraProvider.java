// Stand-in for CameraX's ProcessCameraProvider (androidx.camera.lifecycle): there is no camera here. The stand-in
// camera "sees" the picture file named by picture (a setting a test gives) and, while bound, hands it to each
// bound ImageAnalysis as a YUV_420_888 frame about 15 times a second; with no picture no frames come.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    /** The picture the stand-in camera sees; null or missing means it sees nothing. */
    public static File picture;

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ImageAnalysis> analyses = new ArrayList<>();
    private final Runnable frameLoop = new Runnable() {
        @Override
        public void run() {
            ImageProxy frame = frame();
            if (frame != null) for (ImageAnalysis a : analyses) a.deliver(frame);
            main.postDelayed(this, 66);
        }
    };

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override public void addListener(Runnable listener, Executor executor) { executor.execute(listener); }
            @Override public boolean cancel(boolean interrupt) { return false; }
            @Override public boolean isCancelled() { return false; }
            @Override public boolean isDone() { return true; }
            @Override public ProcessCameraProvider get() { return INSTANCE; }
            @Override public ProcessCameraProvider get(long timeout, TimeUnit unit) { return INSTANCE; }
        };
    }

    /**
     * Owner and selector are ignored here: any selector binds, and frames keep coming until
     * unbindAll whatever the owner's lifecycle does, whereas CameraX stops the camera with its
     * lifecycle.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            // An analysis bound a second time is added again and then gets every frame twice;
            // CameraX does not duplicate a use case that is already bound.
            if (useCase instanceof ImageAnalysis) analyses.add((ImageAnalysis) useCase);
        }
        main.removeCallbacks(frameLoop);
        main.post(frameLoop);
        return new Camera() { };
    }

    public void unbindAll() {
        analyses.clear();
        main.removeCallbacks(frameLoop);
    }

    /** The picture as one I420 frame (pixel stride 1), or null. */
    private static ImageProxy frame() {
        Bitmap bitmap = picture != null && picture.exists() ? BitmapFactory.decodeFile(picture.getPath()) : null;
        if (bitmap == null) return null;
        final int w = bitmap.getWidth() & ~1, h = bitmap.getHeight() & ~1;
        byte[] y = new byte[w * h], u = new byte[w * h / 4], v = new byte[w * h / 4];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int c = bitmap.getPixel(col, row), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                y[row * w + col] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if (row % 2 == 0 && col % 2 == 0) {
                    int i = row / 2 * (w / 2) + col / 2;
                    u[i] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                    v[i] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                }
            }
        }
        // Chroma planes have pixel stride 1 here, but real YUV_420_888 frames may have 2, so code
        // reading them must honour getPixelStride.
        final ImageProxy.PlaneProxy[] planes = {plane(y, w), plane(u, w / 2), plane(v, w / 2)};
        return new ImageProxy() {
            @Override public PlaneProxy[] getPlanes() { return planes; }
            @Override public int getWidth() { return w; }
            @Override public int getHeight() { return h; }
            // Rotation is always 0 here, whatever the device's orientation.
            @Override public ImageInfo getImageInfo() { return () -> 0; }
            @Override public void close() { }
        };
    }

    private static ImageProxy.PlaneProxy plane(final byte[] data, final int rowStride) {
        return new ImageProxy.PlaneProxy() {
            @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(data); }
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return 1; }
        };
    }
}
