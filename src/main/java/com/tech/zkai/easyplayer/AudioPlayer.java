package com.tech.zkai.easyplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ShortBuffer;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;

/**
 * 音频播放类：用 FFmpegFrameGrabber 拉取 url 的音频帧，写入 AudioTrack 播放。
 *
 * 代码使用示例:
 *   audioPlayer = new AudioPlayer(url);
 *   audioPlayer.audioPlay(audioSessionId);
 *   audioPlayer.closeAudioPlayer();
 */
public class AudioPlayer {
    private AudioTrack audioTrack;
    private int streamType = AudioManager.STREAM_VOICE_CALL;
    private int sampleRateInHz = 8000;
    private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int minBufSize = 0;
    private int mode = AudioTrack.MODE_STREAM;

    /**
     * Starts at 1024 shorts and grows to the largest frame seen. It never shrinks; write() sends
     * only the current frame's samples.
     */
    private short[] buffer = new short[1024];
    volatile boolean isStop = false;

    String url;
    public AudioPlayer(String url) {
        this.url = url;
    }

    Frame frame;
    Thread thread = null;
    FFmpegFrameGrabber grabber;
    public void audioPlay(int audioSessionId) {
        // The track buffer is five times the minimum that getMinBufferSize reports for 8000 Hz,
        // 16-bit stereo output.
        minBufSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        audioTrack =
                new AudioTrack(
                        streamType,
                        sampleRateInHz,
                        channelConfig,
                        audioFormat,
                        minBufSize * 5,
                        mode,audioSessionId
                );
        audioTrack.play();

        thread = (
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The grabber is created on the worker thread. If start() throws, the
                            // trace is printed and the read loop still runs.
                            grabber = new FFmpegFrameGrabber(url);
                            try {
                                grabber.setOption("analyzemaxduration", "100");
                                grabber.setOption("probesize", "1024");
                                grabber.setOption("fflags", "nobuffer");
                                grabber.start();
                            } catch (FrameGrabber.Exception e) {
                                e.printStackTrace();
                            }

                            long timer = System.currentTimeMillis();
                            // Runs until closeAudioPlayer sets isStop. Frames without samples,
                            // such as video frames, are skipped.
                            while (!isStop){
                                frame = grabber.grabFrame();

                                // 没有取到帧时稍等后重新启动拉流
                                if(frame == null){
                                    try {
                                        Thread.sleep(100);
                                        // Restarts (stops, then starts) the stream 100 ms after an
                                        // empty grab. Errors are only printed, so a dead source
                                        // retries every 100 ms until stopped.
                                        grabber.restart();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    continue;
                                }
                                if(frame.samples != null) {
                                    long newTime = System.currentTimeMillis();
                                    // Logs the milliseconds between consecutive audio frames.
                                    Log.e("AudioPlayer","AudioPlayer：" + (newTime - timer));
                                    timer = newTime;
                                    fillByteBuffer(frame.samples);
                                    audioTrack.write(
                                            buffer,
                                            0,
                                            frame.samples[0].limit());
                                }
                            }
                        } catch (FrameGrabber.Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
        );
        thread.start();
    }

    /**
     * isStop is set only if audioPlay started a thread, and the thread is waited for (up to a
     * second, so a stalled read cannot hold the caller), so the grabber and the track are freed
     * once it no longer uses them. The track is released once, and later calls skip it because
     * the field is then null.
     */
    public void closeAudioPlayer() {
        if(thread != null){
            isStop = true;
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if(grabber != null){
            try {
                grabber.close();
            } catch (FrameGrabber.Exception e) {
                e.printStackTrace();
            }
        }
        if(audioTrack != null){
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * Only samples[0] is copied, and it must be a ShortBuffer, or the cast throws. Absolute get(i)
     * reads from 0 to the frame's limit regardless of position.
     */
    private void fillByteBuffer(Buffer[] samples) {
        if(buffer.length == 1){
            ShortBuffer inBuffer = (ShortBuffer) samples[0];
            inBuffer.rewind();
            if(buffer.length < inBuffer.capacity()){
                buffer = new short[inBuffer.capacity()];
            }
            for (int i = 0;i<inBuffer.capacity();i++){
                // Keeps only the low byte and sign-extends it, so 0x0180 becomes (byte)0x80, which
                // is -128.
                buffer[i] = (short)(byte)inBuffer.get(i);
            }
        }else {
            ShortBuffer inBuffer = (ShortBuffer) samples[0];
            if(buffer.length < inBuffer.limit()){
                buffer = new short[inBuffer.limit()];
            }
            for (int i = 0;i<inBuffer.limit();i++){
                buffer[i] = (short)inBuffer.get(i);
            }
        }
    }


}
