package com.baidu.icloud.passport.http;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.passport.bean.LoginInfo;

import app.download.marker.Marker;

import r.l0;

import t.d;
import t.i0.f;

public interface LoginService extends Marker {
    @f("/api/icloud/api/home/mobile/v1/login")
    public d<BaseBean<LoginInfo>> login();

    @f("/api/icloud/api/home/mobile/v1/logout")
    public d<l0> logout();
}
