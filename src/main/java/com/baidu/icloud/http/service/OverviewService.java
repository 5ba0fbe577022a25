package com.baidu.icloud.http.service;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.http.bean.account.CurrentAccountInfo;
import com.baidu.icloud.http.bean.overview.CurrentAccountBalance;
import com.baidu.icloud.http.bean.overview.PendingTodo;
import com.baidu.icloud.http.bean.overview.VersionInfo;

import app.download.marker.Marker;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The signed-in user's current account and its figures, and the latest app version.
 */
public interface OverviewService extends Marker {
    @GET("/api/icloud/api/home/mobile/v1/overview/todo")
    Call<BaseBean<PendingTodo>> getPendingTodo();

    /**
     * success is false when the user has no current account.
     */
    @GET("/api/icloud/api/home/mobile/v1/overview/account")
    Call<BaseBean<CurrentAccountInfo>> getCurrentAccount();

    /**
     * Unlike the other calls, the balance is not wrapped in BaseBean, so no success flag comes
     * with it.
     */
    @GET("/api/icloud/api/home/mobile/v1/overview/balance")
    Call<CurrentAccountBalance> queryCurrentAccountBalance();

    /**
     * data: {"unCompleteOrderNum": count}
     */
    @GET("/api/icloud/api/home/mobile/v1/overview/order/uncomplete")
    Call<BaseBean<Map<String, Integer>>> getUncompleteOrderNum();

    /**
     * data: {"monthConsume": amount spent this month}
     */
    @GET("/api/icloud/api/home/mobile/v1/overview/consume/month")
    Call<BaseBean<Map<String, Double>>> getMonthConsume();

    /**
     * VersionInfo carries versionCode, forceUpdate and downloadUrl, which together let a caller
     * decide whether an update is offered or required.
     */
    @GET("/api/icloud/api/home/mobile/v1/version")
    Call<BaseBean<VersionInfo>> getVersionInfo();
}
