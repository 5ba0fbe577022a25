/*
 * Declares two Retrofit POSTs that each send a list of identifier strings as the request body and
 * get back a BaseBean wrapping a map of String to UserInfo; they differ only in endpoint and in
 * the kind of identifier sent.
 */
package com.baidu.icloud.im.http.service;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.passport.bean.UserInfo;

import app.download.marker.Marker;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService extends Marker {
    /**
     * 根据passportId查询用户信息
     */
    @POST("/api/icloud/api/home/mobile/v1/getUuapInfoByPassUid")
    Call<BaseBean<Map<String, UserInfo>>> getUserInfoByUid(@Body List<String> uids);

    /**
     * 根据 UUapUnames 查询UserInfo
     */
    @POST("/api/icloud/api/home/mobile/v1/getPassportInfoByUuapUname")
    Call<BaseBean<Map<String, UserInfo>>> getUidByUserName(@Body List<String> uuapNames);
}
