package com.normerio.network;

/**
 * The HTTP(S) POST under the short name the roaming service calls:
 * {@code d.a(url, body, contentType, timeoutSeconds)} is {@link HttpsClient#httpPost}.
 */
public final class d {

    private d() {
    }

    public static byte[] a(String url, byte[] body, String contentType, int timeoutSeconds) {
        return HttpsClient.httpPost(url, body, contentType, timeoutSeconds);
    }
}
