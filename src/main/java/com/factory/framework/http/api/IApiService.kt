/*
 * Retrofit declarations of two body-less POST endpoints, each returning an RxJava observable of
 * the shared response wrapper.
 */
package com.factory.framework.http.api

import com.factory.framework.domain.AllConfig
import com.factory.framework.http.data.BaseResponse
import io.reactivex.rxjava3.core.Observable as m
import retrofit2.http.POST

interface IApiService {

    @POST("/v1/user/startup")
    fun startup(): m<BaseResponse<Any>>

    /**
     * 获取app全局配置信息
     */
    @POST("/index/config")
    fun getAppConfig(): m<BaseResponse<AllConfig>>
}
