/*
 * Declares three Retrofit POST endpoints, none taking arguments, each returning an RxJava
 * Observable (aliased as ApiRequest) of a BaseResponse wrapping either a question list or a single
 * quote.
 */
package com.fenbefen.mx.main.api

import com.factory.framework.http.data.BaseResponse
import com.fenbefen.mx.main.bean.Jinju
import com.fenbefen.mx.main.bean.RecommendQuestion
import io.reactivex.rxjava3.core.Observable as ApiRequest
import retrofit2.http.POST

interface MainApi {

    // 推荐提问
    @POST("/api/recommendedquestions/content")
    fun recommendedQuestion(): ApiRequest<BaseResponse<List<RecommendQuestion>>>

    // 推荐提问-全部
    @POST("/api/recommendedquestions/contentAll")
    fun recommendedAllQuestion(): ApiRequest<BaseResponse<List<RecommendQuestion>>>

    // 金句
    @POST("/api/dailyquote/content")
    fun jinju(): ApiRequest<BaseResponse<Jinju>>

}
