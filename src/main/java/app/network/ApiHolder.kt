/*
 * Holds app-wide API objects; both must be assigned before createService or any read.
 */
package app.network

import com.factory.framework.http.api.IApiService
import retrofit2.Retrofit

object ApiHolder {
    lateinit var apiService: IApiService
    lateinit var apiRetrofit: Retrofit
    fun <T> createService(clazz: Class<T>): T {
        return apiRetrofit.create(clazz)
    }
}
