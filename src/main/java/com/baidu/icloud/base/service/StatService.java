package com.baidu.icloud.base.service;

import app.download.marker.Marker;

import r.l0;

import t.d;
import t.i0.o_2;
import t.i0.s_2;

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
  @o_2("/api/icloud/api/home/mobile/v1/user/statistic/{path}") d<l0> create(
          @s_2("path") String path);
}
