// Stand-in for CameraX's Preview (androidx.camera.core): nothing is drawn; the surface provider is only kept.
package androidx.camera.core;

public final class Preview extends UseCase {
    public void setSurfaceProvider(SurfaceProvider provider) { }

    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() { return new Preview(); }
    }
}
