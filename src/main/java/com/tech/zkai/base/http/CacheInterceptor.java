/*
 * OkHttp interceptor that forces cached answers when the network is down and rewrites response
 * Cache-Control headers according to connectivity.
 */
package com.tech.zkai.base.http;

import com.tech.zkai.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Offline requests get FORCE_CACHE, so OkHttp answers only from its cache and returns a
        // 504 response when nothing usable is cached.
        if (!NetworkUtils.isNetworkAvailable()) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        Response response = null;
        try {
            response = chain.proceed(request);
            if (NetworkUtils.isNetworkAvailable()) {
                // A max-age of 0 seconds marks online responses stale at once, so each later
                // online request goes back to the server.
                int maxAge = 0 * 60;
                response = response.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 60*60*24*28 = 2,419,200 seconds, which allows cached responses up to 28 days old
                // while offline.
                int maxStale = 60 * 60 * 24 * 28;
                response = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
        } catch (Exception e) {
            throw e;
        }
        return response;
    }
}
