package oc

import org.json.JSONObject
import kotlin.coroutines.Continuation

/** Kotlin's result helpers under their optimised names: a failure is carried as a [Failure]. */
object g_2 {
    /**
     * Marks a result as failed; P0 uses an instance check to tell it from a plain value.
     */
    class Failure(@JvmField val exception: Throwable)

    /** Throws the exception [result] carries when it is a failure. */
    @JvmStatic
    fun P0(result: Any?) {
        /**
         * A value that is not a Failure passes through silently, including null.
         */
        if (result is Failure) throw result.exception
    }

    /** A failure carrying [exception]. */
    @JvmStatic
    fun I(exception: Throwable): Any = Failure(exception)

    /** The JSON object's members as a map, in the object's key order. */
    @JvmStatic
    fun R0(json: JSONObject): Map<String, Any?> = json.keys().asSequence().associateWith { json.get(it) }
}
