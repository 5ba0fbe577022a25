/*
 * Stand-in for the Baidu Push SDK (com.baidu.android.pushservice.http): the result of one HTTP
 * exchange made by the SDK's HttpClient (status code and body text).
 */
package com.baidu.android.pushservice.http;

public class HttpResult {
    private int code;
    private String content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
