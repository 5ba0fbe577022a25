/*
 * Adapts a WebView ValueCallback to JsBridge.ResultCallback. A result wrapped in double quotes is
 * decoded as a JSON string with Gson, any other result is passed on unchanged, and null stays
 * null. With no callback set, the value is dropped.
 */
package app.webbridge.js;

import android.webkit.ValueCallback;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

/**
 * 用于接收JS返回值字符串的ValueCallback实现类。
 */
public final class StringCallback implements ValueCallback {
    public final JsBridge.ResultCallback callback;

    public StringCallback(JsBridge.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object result) {
        JsBridge.ResultCallback callback;
        String value = (String) result;
        if ((callback = this.callback) != null) {
            // 处理null值和JSON字符串转义
            String unquoted;
            if (value != null) {
                boolean startsWithQuote =
                        StringsKt.startsWith(value, "\"", false);
                boolean endsWithQuote =
                        StringsKt.endsWith(value, "\"", false);
                // When both checks pass, the value is a JSON string and is decoded, escapes included.
                // For example, the 6-character value "a\"b" becomes a"b.
                if (startsWithQuote && endsWithQuote) {
                    int quoteLength = 1;
                    unquoted =
                            value.substring(quoteLength, value.length() - quoteLength);
                    Pattern pattern =
                            Pattern.compile("\\\\");
                    Pattern nativePattern = pattern;
                    CharSequence input = unquoted;
                    String replacement = "";
                    // Gson parses the whole quoted value, so JSON escapes such as \n and \" are
                    // decoded into their characters.
                    String cleaned = com.google.gson.JsonParser.parseString(value).getAsString();
                    unquoted = cleaned;
                } else {
                    // Unquoted results such as 42, true or {"a":1} reach the callback as raw JSON
                    // text.
                    unquoted = value;
                }
            } else {
                unquoted = null;
            }
            callback.onResult(unquoted);
        }
    }
}
