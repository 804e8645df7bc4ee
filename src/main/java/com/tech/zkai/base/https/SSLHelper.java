package com.tech.zkai.base.https;

import android.content.Context;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

/**
 * One-way TLS: the client checks the server against the platform's default trust store. No
 * certificate of its own is bundled.
 */
public class SSLHelper {

    public static SSLContext getOneWaySSLContext(Context context) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            return sslContext;
        } catch (GeneralSecurityException e) {
            // TLS with the default key and trust managers is always present.
            throw new IllegalStateException(e);
        }
    }
}
