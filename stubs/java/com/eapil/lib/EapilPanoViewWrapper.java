// Stand-in for the Eapil panorama SDK's EapilPanoViewWrapper (com.eapil.lib): plays a local panorama file into a
// GL view. Nothing is decoded or drawn here; the renderer keeps the settings, and the player reports prepared
// when started and the file's length (from its metadata) as its duration.
package com.eapil.lib;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;

public class EapilPanoViewWrapper {
    private final EapilRender render;
    private final Player mediaPlayer;

    public EapilPanoViewWrapper(Context context, String template, String path, GLSurfaceView view) {
        render = new EapilRender(context);
        render.setVideoType("-1", template);
        mediaPlayer = new Player(path);
    }

    public Player getMediaPlayer() { return mediaPlayer; }

    public void renderSetIsShowLogo(boolean show) { render.renderSetIsShowLogo(show); }

    public void renderBallType() { render.renderBallType(); }

    public void renderSetBallPosRangeType(int type, float min, float max, float initial) { render.renderSetBallPosRangeType(type, min, max, initial); }

    public static class Player {
        private final String path;
        private EapilMediaPlayerCallback callback;

        Player(String path) {
            this.path = path;
        }

        public void setMediaPlayerCallback(EapilMediaPlayerCallback callback) { this.callback = callback; }

        public long getDuration() {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return ms == null ? 0 : Long.parseLong(ms);
            } catch (RuntimeException e) {
                return 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing held
                }
            }
        }

        public void start() {
            if (callback != null) callback.onPrepared();
        }

        public void pauseByUser() { }
    }
}
