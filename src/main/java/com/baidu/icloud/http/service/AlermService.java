/*
 * Retrofit declarations for alarm counts and monitored projects. Both count calls decode into
 * AlermBean and take the two time bounds as strings.
 */
package com.baidu.icloud.http.service;

import com.baidu.icloud.http.bean.alerm.AlermBean;
import com.baidu.icloud.http.bean.alerm.AlermMonitorBean;

import app.download.marker.Marker;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Alarms between two times formatted "yyyyMMddHHmmss", and the monitored projects of an account.
 */
public interface AlermService extends Marker {
    /**
     * receiver is "mail:U|web:U|hi:U": alarms sent to U by any of these channels.
     */
    @GET("/api/icloud/api/home/mobile/v1/alarm/list")
    Call<AlermBean> getAlarmCount(@Query("receiver") String receiver, @Query("startTime") String startTime,
                                  @Query("endTime") String endTime);

    /**
     * Narrows the count to one project and one level within the same time window.
     */
    @GET("/api/icloud/api/home/mobile/v1/alarm/project/list")
    Call<AlermBean> getAlarmCountByLevel(@Query("project") String project, @Query("level") String level,
                                         @Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * Keyed by the account's uuid rather than a numeric id.
     */
    @GET("/api/icloud/api/home/mobile/v1/alarm/monitor/list")
    Call<AlermMonitorBean> getAlermMonitorList(@Query("accountUuid") String accountUuid);
}
