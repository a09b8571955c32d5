/*
 * Reads and writes one book's EPUB preferences in a Preferences DataStore, serialized to a JSON
 * string under a key built from a class name and the book's ID. open maps the store's data into a
 * StateFlow running in the given scope, so preferences must not be read before open has run.
 * setPreferences writes through the store, and the running state flow then picks up the new value
 * from the store's data. The companion adds flow helpers: a timed read of a first value, and a
 * collect loop that starts the upstream again after failures.
 */
package app.flow

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.model.Book
import app.reader.StringPreferenceUpdate
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withTimeoutOrNull
import org.readium.r2.navigator.epub.EpubPreferences
import org.readium.r2.navigator.epub.EpubPreferencesSerializer

/**
 * The reader preferences of one book, kept in [dataStore] as JSON under "<class name>:<book id>".
 * [open] reads them once before [preferences] is used.
 */
open class PreferenceRepository(
    private val dataStore: DataStore<Preferences>,
    klass: KClass<*>,
    book: Book,
    private val scope: CoroutineScope,
) {
    /**
     * A class without a simple name, such as an anonymous one, gives a key of the form
     * "null:<id>".
     */
    private val key = stringPreferencesKey("${klass.simpleName}:${book.id}")

    private val serializer = EpubPreferencesSerializer()

    /** The saved preferences, again after each change. */
    lateinit var preferences: StateFlow<EpubPreferences>
        private set

    suspend fun open(): PreferenceRepository {
        // stateIn suspends until the first value arrives, and a missing key gives default
        // EpubPreferences; each call starts a new state flow in scope and replaces the field.
        preferences = dataStore.data
            .map { data -> data[key]?.let { serializer.deserialize(it) } ?: EpubPreferences() }
            .stateIn(scope)
        return this
    }

    /** Saves [preferences]; [PreferenceRepository.preferences] then gives them. */
    suspend fun setPreferences(preferences: EpubPreferences) {
        @Suppress("UNCHECKED_CAST")
        dataStore.updateData(StringPreferenceUpdate(key, serializer.serialize(preferences), null) as suspend (Preferences) -> Preferences)
    }

    /** [open]s the preferences and gives them, or null when that takes more than [timeMillis]. */
    suspend fun load(timeMillis: Long): EpubPreferences? =
        withTimeoutOrNull(timeMillis) { open().preferences.value }

    companion object {
        /** The first value of [flow] (else of [owner]'s preferences), or null after [timeMillis]. */
        @JvmStatic
        suspend fun loadState(owner: PreferenceRepository, timeMillis: Long, flow: Flow<*>?): Any? =
            withTimeoutOrNull(timeMillis) { (flow ?: owner.open().preferences).first() }

        /** The flow collected first: [upstream] as it is. */
        @JvmStatic
        fun o(upstream: Flow<Any?>): Flow<Any?> = upstream

        /**
         * Collects [first] into [downstream]; after a failure, collects [upstream] again while
         * [retryPolicy] says so, else throws the failure.
         */
        @JvmStatic
        suspend fun w(
            upstream: Flow<Any?>,
            retryPolicy: suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean,
            downstream: FlowCollector<Any?>,
            first: Flow<Any?>,
        ): Any? {
            // The first pass collects first, and every later pass collects upstream.
            var flow = first
            var attempt = 0L
            while (true) {
                var failure: Throwable? = null
                flow.catch { failure = it }.collect(downstream)
                // catch records the failure and lets the collection complete normally, so a null
                // failure means the flow finished and the loop returns.
                val cause = failure ?: return Unit
                // attempt starts at 0 and is passed before it is incremented: the first failure
                // sees 0, the second 1.
                if (!downstream.retryPolicy(cause, attempt++)) throw cause
                flow = upstream
            }
        }
    }
}
