/*
 * Retrofit declarations for accounts. The resource and finance lists and searches return bare
 * lists. Favourites are listed, added and removed by id. switchAccount answers the new LoginInfo,
 * and the organization calls wrap their results in BaseBean. Each method returns a Call that runs
 * only when it is executed or enqueued.
 */
package com.baidu.icloud.http.service;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.http.bean.account.Account;
import com.baidu.icloud.http.bean.account.SimpleAccount;
import com.baidu.icloud.http.bean.user.CompanyUserList;
import com.baidu.icloud.passport.bean.LoginInfo;

import app.download.marker.Marker;

import java.util.List;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Accounts the signed-in user may switch to (type Account.SOURCE_ADMIN or Account.FINANCE_ADMIN),
 * the user's favourite accounts and the organization accounts with their members.
 */
public interface AccountService extends Marker {
    @GET("/api/icloud/api/home/mobile/v1/account/resource/list")
    Call<List<Account>> listResourceAccounts();

    @GET("/api/icloud/api/home/mobile/v1/account/finance/list")
    Call<List<Account>> listFinancialAccounts();

    /**
     * name is sent as a query parameter, and Retrofit URL-encodes it.
     */
    @GET("/api/icloud/api/home/mobile/v1/account/resource/search")
    Call<List<Account>> searchResourceAccounts(@Query("name") String name);

    @GET("/api/icloud/api/home/mobile/v1/account/finance/search")
    Call<List<Account>> searchFinancialAccounts(@Query("name") String name);

    @GET("/api/icloud/api/home/mobile/v1/account/collection/list")
    Call<List<Account>> listCollectionAccounts();

    @POST("/api/icloud/api/home/mobile/v1/account/collection/add")
    Call<Unit> addCollectionAccount(@Query("id") Integer id);

    @POST("/api/icloud/api/home/mobile/v1/account/collection/delete")
    Call<Unit> deleteCollectionAccount(@Query("id") Integer id);

    /**
     * Makes the account the current one; type is the role it is switched under.
     */
    @POST("/api/icloud/api/home/mobile/v1/account/switch")
    Call<BaseBean<LoginInfo>> switchAccount(@Query("id") Integer id, @Query("type") String type);

    @GET("/api/icloud/api/home/mobile/v1/organization/accounts")
    Call<BaseBean<List<SimpleAccount>>> getOriganizationAccounts();

    @GET("/api/icloud/api/home/mobile/v1/organization/account/users")
    Call<BaseBean<CompanyUserList>> getOriganizationAccountUsers(@Query("id") Integer id);
}
