/*
 * Declares a Retrofit GET to a fixed endpoint with no parameters, returning the SessionGroup list
 * wrapped in a BaseBean.
 */
package com.baidu.icloud.im.http.service;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.im.http.bean.SessionGroup;

import app.download.marker.Marker;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SessionService extends Marker {
    @GET("/api/icloud/api/home/mobile/v1/message/getIMFilingRecord")
    Call<BaseBean<List<SessionGroup>>> getSessionGroups();

}
