// Stand-in for CameraX's ImageAnalysis (androidx.camera.core): frames from the stand-in camera go to the analyzer
// on its executor.
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Hands one frame to the analyzer, if one is set (the stand-in camera calls this). */
    public void deliver(ImageProxy frame) {
        Executor e = executor;
        Analyzer a = analyzer;
        if (e != null && a != null) e.execute(() -> a.analyze(frame));
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        public Builder setOutputImageFormat(int format) { return this; }

        public Builder setTargetResolution(Size size) { return this; }

        public Builder setBackpressureStrategy(int strategy) { return this; }

        public ImageAnalysis build() { return new ImageAnalysis(); }
    }
}
