/*
 * Implements several single-method interfaces in one class, where kind changes only
 * createRequestManager and toString and the other methods ignore it. A lazily created kind 0
 * instance is kept in the companion, and other kinds are built directly.
 */
package app.core

import android.content.Context
import android.util.Log
import callbacks.ValueConsumer
import callbacks.ValueMapper
import kotlinx.datetime.Clock as CurrentTimeProvider
import kotlinx.datetime.Instant as InstantValue
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.factory.framework.http.data.BaseResponse
import com.bumptech.glide.manager.Lifecycle as RequestLifecycle
import com.bumptech.glide.manager.RequestManagerTreeNode as RequestTreeNode
import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy as UncaughtErrorHandler
import factory.InstanceFactory
import app.glide.GlideRequestManager
import java.time.Instant
import model.CreatedModel
import network.ApiException
import kotlinx.datetime.toKotlinInstant

/**
 * 单例提供者类：SharedHelper
 * 按 kind 实现多个函数式接口
 */
class SharedHelper(@JvmField val kind: Int) :
    InstanceFactory, UncaughtErrorHandler, ValueMapper, ValueConsumer, CurrentTimeProvider {

    companion object {
        @JvmField
        var instance: SharedHelper? = null

        @JvmStatic
        fun getInstance(): SharedHelper {
            // The unlocked read serves the usual case, and the second null check inside the lock
            // stops a caller that waited on the lock from replacing the instance another caller
            // just stored.
            return instance ?: synchronized(SharedHelper::class.java) {
                instance ?: SharedHelper(0).also { instance = it }
            }
        }
    }

    /**
     * 返回当前时间
     */
    override fun now(): InstantValue {
        // Reads the system clock as java.time.Instant and converts it to the kotlinx type.
        return Instant.now().toKotlinInstant()
    }

    /**
     * 解包 BaseResponse：成功时返回数据，失败时抛出 ApiException
     */
    override fun apply(response: Any): Any {
        // Any argument that is not a BaseResponse throws ClassCastException here.
        val baseResponse = response as BaseResponse<*>
        if (baseResponse.isOk()) {
            // A successful response whose data is null throws NullPointerException instead of
            // returning.
            return baseResponse.data!!
        } else {
            baseResponse.ec
            val exception = ApiException(null)
            // Only em is copied onto the thrown exception.
            exception.errorMessage = baseResponse.em
            throw exception
        }
    }

    /**
     * + accept: 来自 ValueConsumer
     * 函数式接口实现，什么都不做
     */
    override fun accept(obj: Any) {
        // no-op
    }

    /**
     * 函数式接口实现，记录错误日志
     */
    override fun handle(throwable: Throwable) {
        // If the GlideExecutor tag is not loggable at ERROR level, the throwable is dropped
        // silently.
        if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", throwable)
        }
    }

    fun createRequestManager(
        glide: Glide,
        lifecycle: RequestLifecycle,
        treeNode: RequestTreeNode,
        context: Context,
    ): RequestManager {
        // Only kind 2 builds GlideRequestManager, and every other kind, including unlisted ones,
        // builds a plain RequestManager from the same four arguments.
        return when (this.kind) {
            0 -> RequestManager(glide, lifecycle, treeNode, context)
            1 -> RequestManager(glide, lifecycle, treeNode, context)

            2 -> GlideRequestManager(glide, lifecycle, treeNode, context)
            else -> RequestManager(glide, lifecycle, treeNode, context)
        }
    }

    /**
     * Returns a new CreatedModel on every call.
     */
    override fun create(): Any = CreatedModel()

    override fun toString(): String {
        // Only kind 6 reports a fixed name, and other kinds use the default identity string.
        return when (this.kind) {
            6 -> "EmptyConsumer"
            else -> super.toString()
        }
    }
}
