// Stand-in for Xiaomi MiPush: the SDK's log sink setting. The stand-in writes no log of its own.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
