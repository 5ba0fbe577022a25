/*
 * Retrofit declaration of the contact search: the keyword is sent as a query parameter, and the
 * matches come back wrapped in BaseBean.
 */
package com.baidu.icloud.http.service;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.http.bean.user.SearchUserBean;

import app.download.marker.Marker;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ContactService extends Marker {
    /**
     * Company users whose name (or its pinyin) or username contains the keyword.
     */
    @GET("/api/icloud/api/home/mobile/v1/contact/search")
    Call<BaseBean<SearchUserBean>> searchContacts(@Query("keyword") String keyword);
}
