// Stand-in for the Eapil panorama SDK's EapilRender (com.eapil.lib): draws nothing (the vendor renderer is native
// GL). It accepts frames and settings and keeps them: the last I420 frame with its size, the layout, the settings
// passed and the view angle; a screenshot writes the last frame to a JPEG file.
package com.eapil.lib;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLSurfaceView;

import com.eapil.dao.EapilAlarmAreaInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class EapilRender {
    public byte[] frame;
    public int frameWidth, frameHeight;
    public String layout = "ball";
    public final Map<String, Object> settings = new HashMap<>();
    private final float[] lonLat = new float[2];
    private int downX, downY;

    public EapilRender(Context context) {
    }

    public void initRender() { }

    public void unInitRender() { frame = null; }

    public void setVideoType(String type, String template) { settings.put("videoType", type); settings.put("template", template); }

    public void renderTranslateYUVData(byte[] yuv, int width, int height) {
        frame = yuv;
        frameWidth = width;
        frameHeight = height;
    }

    public void renderSetIsShowLogo(boolean show) { settings.put("showLogo", show); }

    public void renderSetWideScreenYCanMove(int mode) { settings.put("wideScreenYCanMove", mode); }

    public void renderSetShowSubtitleState(boolean show) { settings.put("showSubtitle", show); }

    public void renderSetBallPosRangeType(int type, float min, float max, float initial) { settings.put("ballRange" + type, new float[]{min, max, initial}); }

    public void renderSetRenderModeForQJQ(int mode) { settings.put("renderModeQJQ", mode); }

    public void renderSetAlarmAreaInfoForQJQ(EapilAlarmAreaInfo[] areas) { settings.put("alarmAreas", areas); }

    public void renderBallType() { layout = "ball"; }

    public void renderTwoScreenType() { layout = "two"; }

    public void renderFourScreenType() { layout = "four"; }

    public void renderWideScreen() { layout = "wide"; }

    public void renderSmallPlant() { layout = "plant"; }

    public void renderButtonDown(int x, int y) { downX = x; downY = y; }

    /** A drag turns the view by a tenth of a degree per pixel. */
    public void renderButtonMove(int x, int y) {
        lonLat[0] += (x - downX) / 10f;
        lonLat[1] += (y - downY) / 10f;
        downX = x;
        downY = y;
    }

    public void renderButtonUp() { }

    public void renderButtonScale(short scale) { settings.put("scale", scale); }

    public float[] renderGetCurrentRotateLonLat() { return lonLat.clone(); }

    /** Writes the last frame as a JPEG; nothing is written before the first frame. */
    public void renderSaveScreenShot(String path, boolean withBitmap) {
        byte[] i420 = frame;
        if (i420 == null) return;
        int ySize = frameWidth * frameHeight, q = ySize / 4;
        byte[] nv21 = new byte[ySize + 2 * q];
        System.arraycopy(i420, 0, nv21, 0, ySize);
        for (int i = 0; i < q; i++) {
            nv21[ySize + 2 * i] = i420[ySize + q + i];
            nv21[ySize + 2 * i + 1] = i420[ySize + i];
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            new YuvImage(nv21, ImageFormat.NV21, frameWidth, frameHeight, null).compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 90, out);
        } catch (IOException e) {
            return;
        }
        EapilSDKCallback callback = EapilRenderSDK.getInstace().callback();
        if (callback != null) callback.onSaveFileSuccess();
    }

    public class EapilGLContextFactory implements GLSurfaceView.EGLContextFactory {
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{0x3098, 2, EGL10.EGL_NONE});
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    public class EapilGLSurfaceRender implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) { }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) { }

        @Override
        public void onDrawFrame(GL10 gl) { }
    }
}
