/*
 * Wraps an ijkplayer IjkMediaPlayer that plays a stream path onto a SurfaceView. The caller first
 * calls initVideo to load the native libraries and keep the surface, then setPath to store the
 * path and optional headers. loadVideo then builds a player with low-latency options, registers
 * one listener object for five callbacks, attaches the surface and prepares asynchronously. start
 * and release act on that current player. The player, path, headers and surface are fields shared
 * across these calls, so initVideo and setPath must come before loadVideo.
 */
package com.tech.zkai.easyplayer;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MyIjkMediaPlayer {
    /**
     * createPlayer compares against these selector values by value; because they are not final,
     * reassigning them changes which branch it picks.
     */
    public static int isVideo = 1;
    public static int isAudio = 0;

    Context mContext;
    private VideoPlayerListener listener;
    /**
     * Holds at most one player: loadVideo stops and releases the previous one before replacing it,
     * and release sets this back to null, which start and release check before acting.
     */
    private IMediaPlayer mMediaPlayer = null;
    SurfaceView mSurfaceView;

    Map<String, String> mHeader = null;
    private String mPath = "";

    boolean mEnableMediaCodec = false;

    public MyIjkMediaPlayer(Context context, VideoPlayerListener listener) {
        mContext = context;
        this.listener = listener;
    }

    public void initVideo(SurfaceView surfaceView) {
        Log.v("MyIjkMediaPlayer", "init");
        // The native libraries must be loaded before createPlayer constructs any IjkMediaPlayer;
        // the profile begun here is ended in release.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        mSurfaceView = surfaceView;
    }

    /**
     * Builds a fresh player and sets options by name for either a video-only or an audio-only
     * case; a value matching neither selector yields a player with no options set. The video case
     * drops audio with "an" and allows only video media types, and the audio case does the reverse
     * with "vn". Compared with video, the audio case uses reconnect 5 instead of 0 and a smaller
     * probesize and max-buffer-size.
     */
    private IMediaPlayer createPlayer(int videoOrAudio) {
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        if (videoOrAudio  == isVideo){
            // 丢帧
                            ijkMediaPlayer.setOption(4, "framedrop", 10);

                            ijkMediaPlayer.setOption(2, "skip_loop_filter", 0);
                            ijkMediaPlayer.setOption(1, "analyzeduration", 10);

                            ijkMediaPlayer.setOption(1, "rtsp_transport", "tcp");
                            ijkMediaPlayer.setOption(1, "allowed_media_types", "video"); // 根据媒体类型来配置

                            ijkMediaPlayer.setOption(1, "analyzemaxduration", 1000);

                            ijkMediaPlayer.setOption(1, "flush_packets", 1);
                            ijkMediaPlayer.setOption(1, "infbuf", 1);           // 无限读
                            ijkMediaPlayer.setOption(4, "start-on-prepared", 1);
                            ijkMediaPlayer.setOption(4, "fast", 1);

                                ijkMediaPlayer.setOption(4, "packet-buffering", 0);
                            ijkMediaPlayer.setOption(4, "mediacodec-auto-rotate", 0);
                            ijkMediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 0);

                            ijkMediaPlayer.setOption(1, "max-buffer-size", 10240);
                            ijkMediaPlayer.setOption(4, "min-frames", 2);

                            ijkMediaPlayer.setOption(4, "max_cached_duration", 60);
                            ijkMediaPlayer.setOption(4, "min_cached_duration", 1);
                            ijkMediaPlayer.setOption(4, "infbuf", 1);
                            ijkMediaPlayer.setOption(1, "fflags", "nobuffer");
                            ijkMediaPlayer.setOption(4, "an", 1);
                            addOplayer(ijkMediaPlayer);
                            ijkMediaPlayer.setOption(1, "probesize", 1024 * 10);

                            ijkMediaPlayer.setOption(4, "reconnect", 0);
                            ijkMediaPlayer.setOption(1, "dns_cache_clear", 1);
                            // 10 * 1000 * 1000 = 10000000 microseconds, which is 10 s.
                            ijkMediaPlayer.setOption(1, "timeout",10 * 1000 * 1000);//微秒
        }

        if (videoOrAudio  == isAudio){
            // 丢帧
                            ijkMediaPlayer.setOption(4, "framedrop", 1);

                            ijkMediaPlayer.setOption(2, "skip_loop_filter", 48);
                            ijkMediaPlayer.setOption(1, "analyzeduration", 1);

                            ijkMediaPlayer.setOption(1, "allowed_media_types", "audio"); // 根据媒体类型来配置

                            ijkMediaPlayer.setOption(1, "analyzemaxduration", 100);
                            ijkMediaPlayer.setOption(1, "flush_packets", 1);
                            ijkMediaPlayer.setOption(1, "buffer_size", 1024);

                            ijkMediaPlayer.setOption(1, "infbuf", 1);           // 无限读

                            ijkMediaPlayer.setOption(4, "start-on-prepared", 1);
                            ijkMediaPlayer.setOption(4, "fast", 1);

                                ijkMediaPlayer.setOption(4, "packet-buffering", 0);
                            ijkMediaPlayer.setOption(4, "mediacodec-auto-rotate", 0);
                            ijkMediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 0);

                            ijkMediaPlayer.setOption(1, "max-buffer-size", 2048);
                            ijkMediaPlayer.setOption(4, "min-frames", 2);

                            ijkMediaPlayer.setOption(4, "max_cached_duration", 10);
                            ijkMediaPlayer.setOption(4, "infbuf", 1);
                            ijkMediaPlayer.setOption(1, "fflags", "nobuffer");
                            ijkMediaPlayer.setOption(4, "vn", 1);
                            addOplayer(ijkMediaPlayer);
                            ijkMediaPlayer.setOption(1, "probesize", 1024);

                            ijkMediaPlayer.setOption(4, "reconnect", 5);
                            ijkMediaPlayer.setOption(1, "dns_cache_clear", 1);
                            ijkMediaPlayer.setOption(1, "timeout",10 * 1000 * 1000);//微秒
        }
        return ijkMediaPlayer;
    }

    private void addOplayer(IjkMediaPlayer ijkMediaPlayer){
    }

    /**
     * Bundles the five callback interfaces so that one object can be registered for all of them in
     * setListener.
     */
    public abstract static class VideoPlayerListener implements IMediaPlayer.OnCompletionListener,
            IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
            IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener {
    }

    /**
     * Requires mMediaPlayer to be non-null; loadVideo calls this right after createPlayer, so the
     * callbacks are in place before prepareAsync can report.
     */
    private void setListener() {
        mMediaPlayer.setOnCompletionListener(listener);
        mMediaPlayer.setOnPreparedListener(listener);
        mMediaPlayer.setOnInfoListener(listener);
        mMediaPlayer.setOnErrorListener(listener);
        mMediaPlayer.setOnSeekCompleteListener(listener);
    }

    public void setPath(String path) {
        setPath(path, null);
    }

    /**
     * Only stores the values; nothing is opened until loadVideo reads mPath and mHeader.
     */
    public void setPath(String path, Map<String, String> headers) {
        mPath = path;
        mHeader = headers;
    }

    /**
     * Needs initVideo first, because mSurfaceView is dereferenced here. If setDataSource throws
     * IOException, the new player is already stored but not prepared. prepareAsync returns at
     * once, and readiness arrives through the listener's prepared callback.
     */
    public void loadVideo() throws IOException {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        mMediaPlayer = createPlayer(isVideo);

        setListener();
        mMediaPlayer.setDisplay(mSurfaceView.getHolder());
        mMediaPlayer.setDataSource(mContext, Uri.parse(mPath), mHeader);
        mMediaPlayer.prepareAsync();
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * Stops, resets and releases the current player, then clears the field so that later start or
     * release calls skip it. The native profile end runs on every call, even when no player
     * exists.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        IjkMediaPlayer.native_profileEnd();
    }
}
