/*
 * Declares a Retrofit POST that sends a string map as the body to a caller-given path, inserted as
 * already encoded, returning the raw response body.
 */
package com.baidu.icloud.im.http.service;

import app.download.marker.Marker;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CustomService extends Marker {
    @POST("{path}")
    Call<ResponseBody> post(@Path(encoded = true, value = "path") String path, @Body Map<String, String> params);
}
