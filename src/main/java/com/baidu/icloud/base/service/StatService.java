package com.baidu.icloud.base.service;

import app.download.marker.Marker;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * analysis统计Service
 */
public interface StatService extends Marker {

  /**
   * 根据统计路径统计动作
   *
   * @param path 统计路径
   * @return 调用
   */
  @POST("/api/icloud/api/home/mobile/v1/user/statistic/{path}") Call<ResponseBody> create(
          @Path("path") String path);
}
