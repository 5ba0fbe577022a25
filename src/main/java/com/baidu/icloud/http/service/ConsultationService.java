/*
 * Retrofit declarations for consultations. The type lists feed the choice of product type, create
 * posts a map body and answers the new id, and the group call finds the chat for a source.
 */
package com.baidu.icloud.http.service;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.http.bean.consultation.ExcludeType;
import com.baidu.icloud.http.bean.consultation.TypeBean;

import app.download.marker.Marker;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Consultation (support ticket) product types, and the creation of a consultation with its chat
 * group.
 */
public interface ConsultationService extends Marker {
    /**
     * Unlike create and the group call, these three type calls decode the body straight into the
     * given type, with no BaseBean success flag.
     */
    @GET("/api/icloud/api/home/mobile/v1/consultation/type/list")
    Call<TypeBean> getQuestionTypeList();

    @GET("/api/icloud/api/home/mobile/v1/consultation/type/common")
    Call<List<ExcludeType>> getCommonTypeList();

    @GET("/api/icloud/api/home/mobile/v1/consultation/type/other")
    Call<List<ExcludeType>> getOtherTypeList();

    /**
     * Answers the new consultation's "id".
     */
    @POST("/api/icloud/api/home/mobile/v1/consultation/create")
    Call<BaseBean<Map<String, String>>> create(@Body Map<String, Object> params);

    /**
     * Answers the chat of a consultation: "type" (a session group type) and "uid" (the group id).
     */
    @GET("/api/icloud/api/home/mobile/v1/consultation/group")
    Call<BaseBean<Map<String, String>>> getGroupIdByTypeAndSourceId(@Query("sourceId") String sourceId,
                                                                    @Query("content") String content);
}
