/*
 * Captures microphone audio and sends it, encoded, to a camera connection from a background
 * thread. The constructor opens the recorder and sets up the shared Coding encoder.
 * startRecordAudio starts capture and the send loop, and stopRecordAudio clears the flag that ends
 * that loop. release stops capture, waits for the loop to finish, then frees the recorder and
 * encoder, so an instance cannot be restarted after it.
 */
package com.xc.august.smart.utils;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.xc.august.ipc.Ipc;
import com.xc.august.ipc.util.Coding;

/**
 * Two-way talk: records the microphone in the format the camera answered to talkbackPlay,
 * encodes it with the camera's codec and sends it to the camera of did, until stopRecordAudio.
 */
public class VideoTalk {
    /** The writeVideoData type of talk audio (1 is the phone camera's video). */
    private static final int TYPE_AUDIO = 0;

    private final String did;
    private final int codec;
    private final int bufferSize;
    private final AudioRecord audioRecord;
    private volatile boolean recording = false;
    /**
     * sendLoop exits once this field points at another thread, so a loop left from an earlier
     * start ends when a new one begins.
     */
    private volatile Thread thread;

    /**
     * @param encoding      AudioFormat.ENCODING_PCM_*
     * @param channelConfig AudioFormat.CHANNEL_IN_*
     * @param codec         the camera's audio codec id (21 G.711 A-law, 41 u-law, 101 AAC, 121 PCM)
     */
    @SuppressLint("MissingPermission")
    public VideoTalk(String did, int rate, int encoding, int channelConfig, int codec) {
        this.did = did;
        this.codec = codec;
        // An error result from getMinBufferSize is negative, so it also falls back to 640 bytes.
        bufferSize = Math.max(AudioRecord.getMinBufferSize(rate, channelConfig, encoding), 640);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, rate,
                channelConfig, encoding, bufferSize);
        // Any channel setting other than stereo counts as mono, and any encoding other than 8-bit
        // counts as 16.
        int track = channelConfig == android.media.AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bit = encoding == android.media.AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        Coding.Companion.getINSTANCE().initEncodeHandle(rate, track, bit, codec);
    }

    public synchronized void startRecordAudio() {
        // Repeated calls while recording are ignored.
        if (recording) return;
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(this::sendLoop, "VideoTalk");
        thread.start();
    }

    private void sendLoop() {
        byte[] buffer = new byte[bufferSize];
        Ipc ipc = ConnectPool.Companion.getINSTANCE().getIpc(did);
        // Without a pooled connection for did, the default Ipc instance is used.
        if (ipc == null) ipc = Ipc.Companion.getINSTANCE();
        while (recording && thread == Thread.currentThread()) {
            int len = audioRecord.read(buffer, 0, bufferSize);
            // Zero bytes or a negative error code skip the frame, and the loop keeps reading.
            if (len <= 0) continue;
            // Only the len bytes actually read are copied, so the encoder sees the exact frame.
            byte[] pcm = new byte[len];
            System.arraycopy(buffer, 0, pcm, 0, len);
            byte[] data = Coding.Companion.getINSTANCE().encodePcm(pcm, codec);
            if (data == null) continue;
            try {
                // A failed write is logged and the loop goes on with the next frame.
                ipc.writeVideoData(0, TYPE_AUDIO, data, codec);
            } catch (Exception e) {
                Log.e("VideoTalk", "talk data " + e);
            }
        }
    }

    public synchronized void stopRecordAudio() {
        if (!recording) return;
        // The flag is cleared before stopping, so the loop exits; an IllegalStateException from
        // stop is ignored.
        recording = false;
        try {
            audioRecord.stop();
        } catch (IllegalStateException ignored) {
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void release() {
        stopRecordAudio();
        Thread t = thread;
        if (t != null) {
            try {
                // Waiting for the loop keeps read from running on a recorder that is being
                // released.
                t.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag, then still releases the recorder and encoder.
                Thread.currentThread().interrupt();
            }
        }
        audioRecord.release();
        Coding.Companion.getINSTANCE().releaseEncode();
    }
}
