/*
 * Handles each incoming LicenseDocument for a LicenseManager: it launches a SuspendTask on the
 * manager, then stores the document only when its bytes differ from the bytes last read back from
 * storage. The Ref.ObjectRef in c carries those bytes from one call to the next, so every instance
 * meant to share that check must be given the same ref. An Error thrown by either step is logged
 * and not rethrown.
 */
package androidx.compose.foundation

import android.content.Context

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.sqlite.db.SupportSQLiteDatabase

import document.LicenseDocument

import java.util.ArrayList
import java.util.Arrays
import java.util.Objects

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import licensing.LicenseManager

import logging.Logger

import storage.LicenseStorage
import storage.WritableLicenseStorage

import tasks.SuspendTask

// Runs one of several lambda bodies, picked by the selector in `a`.
class o(first: Any?, second: Any?, selector: Int, third: Any?) : (Any?) -> Any? {
    @JvmField
    val a: Int = selector
    @JvmField
    val b: Any? = first
    @JvmField
    val c: Any? = second
    @JvmField
    val d: Any? = third

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Every selector runs the license body. (Selectors 0 to 14 and the default called members the
        // optimiser made inside Compose, DataStore, Lifecycle, Navigation, Paging, Room and ui-tooling.)
        when (a) {
            else -> {
                val manager = b as LicenseManager
                // While this ref holds null, any non-null document bytes count as changed, so the
                // first document is always stored.
                val lastBytes = c as Ref.ObjectRef<Any?>
                val storage = d as LicenseStorage
                val licenseDocument = arg as LicenseDocument
                try {
                    // The task gets the manager and the document, and launch returns without
                    // waiting for the task to finish.
                    manager.launch(block = SuspendTask(manager, licenseDocument, null, 2))
                } catch (e: Error) {
                    e.toString()
                    Logger.logError()
                }
                // Only a changed document is stored and read back.
                if (!Arrays.equals(licenseDocument.toBytes(), lastBytes.element as ByteArray?)) {
                    try {
                        (storage as? WritableLicenseStorage)?.write(licenseDocument)
                        Objects.toString(licenseDocument.content)
                        Logger.logError()
                        val bytes = storage.read()
                        // The cache keeps the bytes storage returned, not the document's own
                        // bytes. If storage returns exactly the bytes of document A, a second A is
                        // skipped on the next call.
                        lastBytes.element = bytes
                        Objects.toString(LicenseDocument(bytes).content)
                        Logger.log()
                        Logger.log()
                    } catch (e: Error) {
                        e.toString()
                        Logger.logError()
                    }
                }
                return Unit
            }
        }
    }
}
