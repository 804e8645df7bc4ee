// Stand-in for the RTMP pusher (net.ossrs.rtmp in pedro rtplibrary): no stream server is reached.
// start(url) reports a connection at once, sendAudio counts the AAC frames and bytes it is given while
// started, stop() reports the disconnect. url / audioFrames / audioBytes are public for tests.
package net.ossrs.rtmp;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class SrsFlvMuxer {
    private final ConnectCheckerRtmp connectChecker;
    public String url;
    public int audioFrames;
    public long audioBytes;

    public SrsFlvMuxer(ConnectCheckerRtmp connectChecker) {
        this.connectChecker = connectChecker;
    }

    public void start(String url) {
        this.url = url;
        audioFrames = 0;
        audioBytes = 0;
        connectChecker.onConnectionSuccessRtmp();
    }

    public void stop() {
        url = null;
        connectChecker.onDisconnectRtmp();
    }

    public void sendAudio(ByteBuffer aacBuffer, MediaCodec.BufferInfo info) {
        if (url != null) {
            audioFrames++;
            audioBytes += info.size;
        }
    }
}
