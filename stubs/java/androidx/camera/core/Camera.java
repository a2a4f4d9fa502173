// Stand-in for CameraX's Camera (androidx.camera.core): a bound camera (nothing is controlled on it here).
package androidx.camera.core;

public interface Camera {
}
