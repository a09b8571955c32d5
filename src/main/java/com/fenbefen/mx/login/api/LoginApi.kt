/*
 * Declares the login and startup endpoints as a Retrofit service. Phone login is two steps:
 * authcode sends a code to the telephone, and login trades the telephone and that code for an
 * AppConfigUser. Every call returns an RxJava Observable wrapping a BaseResponse.
 */
package com.fenbefen.mx.login.api

import com.factory.framework.http.api.IApiService
import com.factory.framework.http.data.BaseResponse
import com.fenbefen.mx.login.bean.AppConfig
import com.fenbefen.mx.login.bean.AppConfigUser
import io.reactivex.rxjava3.core.Observable as ResponseStream
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface LoginApi : IApiService {

    @FormUrlEncoded
    @POST("/api/user/phone/authcode")
    fun authcode(@Field("telephone") telephone: String): ResponseStream<BaseResponse<String>>

    @FormUrlEncoded
    @POST("/api/user/phone/login")
    fun login(
        @Field("telephone") telephone: String,
        @Field("authCode") authCode: String
    ): ResponseStream<BaseResponse<AppConfigUser>>

    @GET("/api/user/delete")
    fun logout(): ResponseStream<BaseResponse<Any>>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root.
     */
    @GET("api/sys/coldstart")
    fun coldstart(
    ): ResponseStream<BaseResponse<AppConfig>>
}
