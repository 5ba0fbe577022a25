/*
 * Retrofit endpoint definitions for mobile login and logout. Login parses the body into a BaseBean
 * wrapping LoginInfo, while logout hands back the raw response body unparsed.
 */
package com.baidu.icloud.passport.http;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.passport.bean.LoginInfo;

import app.download.marker.Marker;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LoginService extends Marker {
    @GET("/api/icloud/api/home/mobile/v1/login")
    public Call<BaseBean<LoginInfo>> login();

    @GET("/api/icloud/api/home/mobile/v1/logout")
    public Call<ResponseBody> logout();
}
