/*
 * Stand-in for the Baidu Push SDK (com.baidu.android.pushservice.http): form encoding of request
 * parameters for the SDK's HttpClient.
 */
package com.baidu.android.pushservice.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class HttpUtils {
    private HttpUtils() {
    }

    /** "k1=v1&k2=v2", keys and values URL-encoded as UTF-8; "" for null or no parameters. */
    public static String encodeParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (builder.length() > 0) {
                        builder.append('&');
                    }
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return builder.toString();
    }
}
