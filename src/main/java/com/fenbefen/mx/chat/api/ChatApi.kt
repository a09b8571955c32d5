/*
 * Declares the Retrofit endpoints for the chat backend. Every call returns an RxJava Observable,
 * imported under the alias m, that emits a BaseResponse wrapper. The conversation id from create
 * or from the conversation list keys message paging. Listing, deletion, answer rating and quote
 * prompts are separate calls.
 */
package com.fenbefen.mx.chat.api

import com.factory.framework.http.data.BaseResponse
import com.factory.framework.http.data.CommonPage
import com.fenbefen.mx.chat.bean.CreateResult
import com.fenbefen.mx.chat.bean.JinjuTip
import com.fenbefen.mx.chat.bean.Message
import com.fenbefen.mx.chat.bean.Session
import io.reactivex.rxjava3.core.Observable as m
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ChatApi {

    // 创建会话 id
    @FormUrlEncoded
    @POST("/api/chat/create")
    fun createWithParams(
            @Field("quoteId") quoteId: Long? = null,
            @Field("recommendedQuestionId") recommendedQuestionId: Long? = null
    ): m<BaseResponse<CreateResult>>

    // 创建会话
    @POST("/api/chat/create")
    fun create(): m<BaseResponse<CreateResult>>

    // 会话列表
    @GET("/api/chat/conversations")
    fun conversations(@Query("page") page: Long, @Query("size") size: Long): m<BaseResponse<CommonPage<Session>>>

    // 会话删除
    @FormUrlEncoded
    @POST("/api/chat/historydelete")
    fun deleteSession(@Field("id") conversationId: Long): m<BaseResponse<Any>>

    // 每日金句相关提示
    @GET("/api/recommendedquestions/promt")
    fun promts(@Query("status") status: String, @Query("quoteId") quoteId: Long): m<BaseResponse<List<JinjuTip>>>

    // 会话详情
    @GET("/api/chat/messages")
    fun messages(
            @Query("conversationId") conversationId: String,
            @Query("page") page: Int,
            @Query("size") size: Int,
    ): m<BaseResponse<CommonPage<Message>>>

    // 回答评价
    @FormUrlEncoded
    @POST("/api/chat/evaluation")
    fun evaluation(@Field("id") id: Long, @Field("status") status: Int): m<BaseResponse<Any>>

}
