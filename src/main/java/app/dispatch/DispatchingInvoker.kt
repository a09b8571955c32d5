/*
 * Runs one of several unrelated small jobs, picked when the object is built: checking JSON name
 * aliases, regex matching, building enum and regex-backed descriptors, formatting a digit-count
 * message, running callbacks, or opening shared preferences. Nothing is shared between calls, so
 * invoke can be called repeatedly and each call redoes its branch's work from the two captured
 * values.
 */
package app.dispatch

import android.content.Context

import androidx.collection.MutableScatterSet
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.datastore.migrations.SharedPreferencesMigration

import app.action.ActionHandler
import app.action.Callback
import app.collections.CollectionExtensions
import app.collections.EmptyMapValue
import app.collections.MapExtensions
import app.color.NetworkCallbackListener
import app.color.ValueHolder
import app.common.CommonExtensions
import app.core.CallbackSupport
import app.descriptor.BuiltInKinds
import app.descriptor.Descriptor
import app.descriptor.DescriptorKind
import app.color.ValueHolderList
import app.input.DigitParser
import app.internal.EnumTypeDescriptor
import app.internal.EnumTypeSerializer
import app.json.JsonFormat
import app.json.JsonNameAlias
import app.jsonsupport.JsonDescriptorChecks
import app.jsonsupport.JsonFormatException
import app.regex.ResultUtils
import app.pattern.CompiledRegex
import app.regex.PatternSerializer
import app.regex.RegexMatcher

import java.lang.reflect.Method

import kotlin.jvm.internal.Ref

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

/**
 * Shared no-argument action whose body is chosen by [selector] and which works on the two captured values.
 */
class DispatchingInvoker(
    val first: Any?,
    val second: Any?,
    val selector: Int,
) : ActionHandler {

    /**
     * selector picks the branch, and each branch casts first and second to the types it expects,
     * so a mismatched pair throws ClassCastException. Any selector without its own case, such as
     * 27 or a negative value, falls through to the else branch, which throws.
     */
    override fun invoke(): Any? = when (selector) {
        // Builds a map from each suggested alias to the index of the element that declares it, in
        // element order.
        26 -> {
            val descriptor = first as Descriptor
            val json = second as JsonFormat
            // LinkedHashMap keeps aliases in insertion order, so the returned map lists them by
            // element index.
            val cache: MutableMap<String, Int> = LinkedHashMap()
            JsonDescriptorChecks.verify(descriptor, json)
            val n: Int = descriptor.elementCount()
            for (i in 0 until n) {
                // Only the first JsonNameAlias annotation on an element is read, and an element
                // without one contributes no aliases.
                val aliases = (CollectionExtensions.firstOrNull(descriptor.elementAnnotations(i).filterIsInstance<JsonNameAlias>()) as JsonNameAlias?)?.names ?: emptyArray<String>()
                for (alias in aliases) {
                    val kind = if (descriptor.kind == DescriptorKind.ENUM) "enum value" else "property"
                    // A repeated alias fails at its second occurrence: if element 0 suggests "a"
                    // and "b" and element 1 suggests "b", the throw happens at element 1 and the
                    // message names element 0 as the earlier owner.
                    if (cache.containsKey(alias)) {
                        throw JsonFormatException(
                            "The suggested name '$alias' for $kind ${descriptor.elementName(i)} is already one of the names for $kind ${descriptor.elementName(MapExtensions.requireValue(cache, alias) as Int)} in $descriptor", 0
                        )
                    }
                    cache[alias] = i
                }
            }
            // An element set with no aliases yields the shared EmptyMapValue.INSTANCE after
            // MapExtensions.onEmptyMap() runs, not the empty LinkedHashMap.
            val result = if (cache.isEmpty()) {
                MapExtensions.onEmptyMap()
                EmptyMapValue.INSTANCE
            } else {
                cache
            }
            result
        }
        // Searches the whole input for a match, starting at index 0.
        25 -> {
            val input = second as CharSequence
            ResultUtils.findMatch((first as CompiledRegex).pattern.matcher(input), 0, input)
        }
        24 -> {
            val parent = first as EnumTypeSerializer
            val built = second as String
            // Uses the given descriptor, otherwise builds one from the enum constants.
            val cache = (parent.descriptorOverride ?: EnumTypeDescriptor(built, parent.values.size).also { desc -> for (entry in parent.values) desc.addElement(entry.name, false) })
            cache
        }
        // Builds a descriptor named by first, with the default kind and no child descriptors,
        // around a RegexMatcher over the pattern serializer.
        21 -> CommonExtensions.buildDescriptor(first as String, BuiltInKinds.DEFAULT, arrayOf<Descriptor>(), RegexMatcher(second as PatternSerializer, 0))
        // The count comes from the mutable Ref.IntRef at the moment invoke runs, so later updates
        // to it change the message.
        20 -> "Only found ${(first as Ref.IntRef).element} digits in a row, but need to parse ${(second as DigitParser).remaining()}"
        // Passes second to the callback unchanged and returns Unit, not the callback's result.
        19 -> {
            (first as Callback).invoke(second)
            Unit
        }
        18 -> {
            val listener = first as NetworkCallbackListener
            val callback = second as ActionHandler
            // beforeInvoke runs on the listener before the handler, so the handler sees any effect
            // it has.
            CallbackSupport.beforeInvoke(listener)
            callback.invoke()
            Unit
        }
        17 -> {
            val callback: Callback = first as Callback
            (second as MutableState<Boolean>).value = false
            callback.invoke(null)
            Unit
        }
        16 -> {
            val holders = first as ValueHolderList
            val callback = second as ActionHandler
            // Same order as the listener branch: beforeInvoke on the holder list, then the
            // handler.
            CallbackSupport.beforeInvoke(holders)
            callback.invoke()
            Unit
        }
        15 -> {
            val holder = first as ValueHolder
            val callback = second as ActionHandler
            // Same order again, applied to a single holder.
            CallbackSupport.beforeInvoke(holder)
            callback.invoke()
            Unit
        }
        // Opens the preferences file named by second in private mode.
        12 -> (first as Context).getSharedPreferences(second as String, Context.MODE_PRIVATE)
        else -> throw UnsupportedOperationException("selector $selector")
    }
}
