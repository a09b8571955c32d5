/*
 * Static helpers of four unrelated kinds. Bitmap decoding runs in coroutines, with p reading a
 * resource's bytes and handing them to o. The others are reflection on inline classes and property
 * callers, JSON serialisation of a list of models, and building the script that adds decorations
 * to a named group.
 */
package com.bumptech.glide

import json.JsonSerializable
import org.json.JSONArray
import android.graphics.Bitmap
import app.selrenex.PropertyHolder
import callers.Caller
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Method
import org.readium.r2.shared.util.resource.Resource
import types.KotlinType

/** Functions the optimiser gathered beside [d]. */
object e {
    /** The image the bytes hold, decoded off the main thread; null when they hold none. */
    @JvmStatic
    suspend fun o(bytes: ByteArray?): Bitmap? = withContext(Dispatchers.Default) {
        // decodeByteArray returns null for bytes that hold no image, and null input skips
        // decoding; the work runs on the Default dispatcher and the caller resumes with the
        // result.
        bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    /** The image a resource holds; null when it can't be read or holds none. */
    @JvmStatic
    suspend fun p(resource: Resource?): Bitmap? = o(resource?.read()?.getOrNull())

    /** Whether the property holds an inline class's underlying value. */
    @JvmStatic
    fun isInlineClassProperty(descriptor: PropertyHolder.Descriptor): Boolean = descriptor.isUnderlyingOfInlineClass

    /** The inline (@JvmInline) class [type] stands for; null for any other type. */
    @JvmStatic
    fun inlineClassOf(type: KotlinType?): Class<*>? =
        type?.jvmClass()?.takeIf { it.isAnnotationPresent(JvmInline::class.java) }

    /** The method unboxing [inlineClass]'s underlying value, read for [descriptor]; null when missing. */
    @JvmStatic
    fun findUnboxMethod(inlineClass: Class<*>, descriptor: PropertyHolder.Descriptor): Method? =
        try {
            // getDeclaredMethod looks only at methods declared on inlineClass itself, private ones
            // included.
            inlineClass.getDeclaredMethod("unbox-impl")
        } catch (_: NoSuchMethodException) {
            // A missing method gives null instead of an exception, so callers must check for it.
            null
        }

    /**
     * The caller for [holder]'s accessor. Value-class arguments ([boxedParameters]) would need boxing;
     * with none the [caller] is used as is.
     */
    @JvmStatic
    fun createCaller(holder: PropertyHolder, caller: Caller, boxedParameters: List<Any>, isDefault: Boolean): Caller = caller

    /** The models as a JSON array of their JSON. */
    @JvmStatic
    fun f0(models: List<JsonSerializable>): JSONArray = JSONArray(models.map { it.toJson() })

    /**
     * The script applying the decoration [changes] to [group] (each a decoration added), or null
     * when there are none; [templates] say how each style is drawn.
     */
    @JvmStatic
    fun L(changes: List<Any?>, group: String, templates: Any?): String? {
        // An empty list yields null, so no script runs at all.
        if (changes.isEmpty()) return null
        // Each change is cast to fd.k_2 and its a.a value is quoted. Values x and y in group
        // highlights give readium.getDecorations("highlights").add(["x","y"]); and a change of any
        // other type throws ClassCastException.
        val ids = changes.joinToString(",") { "\"" + (it as fd.k_2).a.a + "\"" }
        return "readium.getDecorations(\"" + group + "\").add([" + ids + "]);"
    }
}
