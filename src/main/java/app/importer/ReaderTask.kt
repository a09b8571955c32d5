/*
 * Runs the coroutine body picked by the label, casting the untyped value, action and state fields
 * to whatever that branch needs. One branch routes a link to a preview, a page jump or an
 * external-link event. Others read a zip entry, wrap a channel send, hand work to a processor, or
 * forward flow items to a collector. A cast throws if the fields hold other types.
 */
package app.importer

import android.text.Html
import app.coroutine.ArchiveEntry
import app.coroutine.EntryResource
import app.events.ExternalLinkEvent
import app.events.PreviewEvent
import app.navigation.LinkPreview
import app.processing.Processor
import app.reader.PageEvent
import app.reader.ReadingSession
import app.web.AbsoluteUri
import app.work.WorkItem
import app.work.WorkOptions
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.withContext
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.pager.R2EpubPageFragment

// Runs one of several coroutine bodies, chosen by [label].
@OptIn(InternalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class ReaderTask(
    val value: Any?,
    val action: Any?,
    val state: Any?,
    val label: Int,
) {

    /**
     * Leaves value null, so it only suits labels 3, 4, 6 and the fallback; labels 1, 5 and 7 cast
     * value to a non-null type and would throw.
     */
    constructor(action: Any?, state: Any?, label: Int) : this(null, action, state, label)

    /**
     * The scope is used only by label 6, as the producer scope, and by the fallback branch, as the
     * lambda's receiver.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return when (label) {
            // Cases 0 and 2 (a read handed to the importer, a page load through the navigator's optimised
            // members) were merged in by the optimiser; nothing selects them.
            0, 2 -> throw IllegalArgumentException("No case $label")
            1 -> {
                val meta = action as AbsoluteUri
                val sess = value as ReadingSession
                val listener = sess.listener
                val asset = sess.chapters.find(meta)
                if (asset != null) {
                    if (listener != null) {
                        // A preview is shown only when the target is a chapter, a listener exists
                        // and a preview was given; the early return then skips the page event.
                        val fromLookup = state as LinkPreview?
                        if (fromLookup != null) {
                            var text: CharSequence = fromLookup.content
                            // HTML content becomes styled text only when the chapter's type is
                            // HTML; otherwise the raw content is posted.
                            if (asset.type?.isHtml() == true) {
                                text = Html.fromHtml(fromLookup.content, Html.FROM_HTML_MODE_COMPACT)
                            }
                            listener.previews.post(PreviewEvent(text))
                            return Unit
                        }
                    }
                    // Reached when there is no listener or no preview, so the reader moves to the
                    // chapter.
                    sess.pageChannel.send(PageEvent(asset))
                } else if (listener != null) {
                    // A target that is not a chapter is reported as external only when a listener
                    // exists; otherwise nothing happens.
                    listener.externalLinks.post(ExternalLinkEvent(meta))
                }
                Unit
            }
            3 -> {
                val browser = action as EntryResource
                val item = (state as ArchiveEntry).entry
                // Bytes are read on the IO dispatcher, and use closes the stream afterwards, so
                // the branch returns a ByteArray.
                browser.zip.getInputStream(item).use { stream ->
                    withContext(Dispatchers.IO) { stream.readBytes() }
                }
            }
            4 -> {
                val scoring = action as SendChannel<Any?>
                val msg = state
                // Any exception from send becomes a closed ChannelResult carrying that cause,
                // instead of propagating.
                val result = runCatching { scoring.send(msg) }
                if (result.isSuccess) {
                    ChannelResult.success(Unit)
                } else {
                    ChannelResult.closed(result.exceptionOrNull())
                }
            }
            5 -> {
                val lockSet = value as Processor
                val cancel = action as WorkItem
                val existing = state as WorkOptions
                // Whatever process returns becomes the branch's result.
                lockSet.process(cancel, existing)
            }
            6 -> {
                val scoreInput = action as FlowCollector<Any?>
                val linkRecursion = state as ChannelFlow<Any?>
                // produceImpl starts a producer in the given scope, and emitAll forwards each
                // element until that channel closes.
                scoreInput.emitAll(linkRecursion.produceImpl(scope))
                Unit
            }
            7 -> {
                // g is cast to a suspend extension on FlowCollector and called with the collector
                // as receiver and state as its argument.
                val emit = value as ya.k_2<*, *>
                val caller = action as FlowCollector<Any?>
                val scores = state
                (emit.g as suspend FlowCollector<Any?>.(Any?) -> Unit).invoke(caller, scores)
                Unit
            }
            else -> {
                // Any label above 7 or below 0 lands here.
                val txn = action as suspend CoroutineScope.(FlowCollector<Any?>) -> Unit
                val predicate = state as FlowCollector<Any?>
                txn.invoke(scope, predicate)
                Unit
            }
        }
    }
}
