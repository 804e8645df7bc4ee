/*
 * Plugs an SrsFlvMuxer into Camera3Base as its RTMP output. The constructor builds the muxer
 * around the caller's connection checker, and the base class's hooks for starting the stream,
 * stopping it and sending AAC audio are handed straight to it.
 */
package com.pedro.rtplibrary.rtmp;

import android.media.MediaCodec;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.pedro.rtplibrary.base.Camera3Base;

import java.nio.ByteBuffer;

import net.ossrs.rtmp.ConnectCheckerRtmp;
import net.ossrs.rtmp.SrsFlvMuxer;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RtmpCamera3 extends Camera3Base {

  private SrsFlvMuxer srsFlvMuxer;
  private int audioSessionId = -1;

  public RtmpCamera3(ConnectCheckerRtmp connectChecker) {
    srsFlvMuxer = new SrsFlvMuxer(connectChecker);
  }

  @Override
  protected void startStreamRtp(String url) {
    srsFlvMuxer.start(url);
  }

  @Override
  protected void stopStreamRtp() {
    srsFlvMuxer.stop();
  }

  @Override
  protected void getAacDataRtp(ByteBuffer aacBuffer, MediaCodec.BufferInfo info) {
    // Each encoded AAC buffer goes to the muxer together with its codec metadata, unchanged.
    srsFlvMuxer.sendAudio(aacBuffer, info);
  }
}
