// Stand-in for Xiaomi MiPush: the log sink interface (the early form, without setTag).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content, Throwable t);

    void log(String content);
}
