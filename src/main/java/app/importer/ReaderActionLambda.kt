/*
 * Runs one of several reader-screen actions as two-argument suspend lambdas, picking the body from
 * caseIndex. Each action reads two values: receiver, which is either captured at construction or
 * set from the value passed to create, and argument, which is always captured. invoke builds a
 * fresh instance through create and calls invokeSuspend on it directly with a success Unit result.
 * None of the bodies suspends, so each one runs to completion on the calling thread. The actions
 * cover saving a cover image, feeding highlights to a list, toasts, reader events, a question
 * popup, EPUB preferences, tap forwarding and moving a file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.importer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.fenbefen.mx.R
import com.fenbefen.readium.outline.HighlightsFragment
import com.fenbefen.readium.outline.OutlineFragment
import com.fenbefen.readium.reader.BaseReaderFragment
import com.fenbefen.readium.reader.EpubReaderFragment
import com.fenbefen.readium.reader.ReaderActivity
import com.fenbefen.readium.reader.VisualReaderFragment
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.text.DateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import app.highlights.LogDispatcher
import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.epub.EpubPreferences
import outline.ResultKey
import app.reader.BackStackChangedListener
import app.reader.ClosedState
import app.reader.DummyBookStateHolder
import reader.EpubSource
import reader.ExternalLink
import app.reader.LoadErrorResult
import app.reader.LoadingState
import app.reader.NoneState
import reader.ReaderLifecycleObserver
import app.reader.BooleanState as ToastState
import org.readium.r2.navigator.input.TapEvent
import reader.DiagnosticClickListener
import java.time.Instant
import util.ErrorDescriptions

/**
 * Several suspend lambdas sharing one class; [caseIndex] selects which body runs.
 */
internal class ReaderActionLambda(
    var receiver: Any?,
    val argument: Any?,
    completion: Continuation<Any?>?,
    val caseIndex: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    // Used by the lambdas whose receiver is the value handed to create().
    constructor(caseIndex: Int, argument: Any?, completion: Continuation<Any?>?) :
        this(null, argument, completion, caseIndex)

    /**
     * Builds the per-call instance that invoke runs; whether value is kept depends on the case, so
     * a caller must pass it only where that case reads it as receiver.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseIndex) {
            // Cases 0, 4, 5, 7, 8, 9 and the else branch copy the captured receiver and discard
            // value.
            0 -> ReaderActionLambda(receiver, argument, completion as Continuation<Any?>, 0)
            // Cases 1, 2, 3 and 6 take their receiver from value through the secondary
            // constructor, so the same lambda can act on each new emission.
            1 -> ReaderActionLambda(1, argument, completion as Continuation<Any?>).also { it.receiver = value }
            2 -> ReaderActionLambda(2, argument, completion as Continuation<Any?>).also { it.receiver = value }
            3 -> ReaderActionLambda(3, argument, completion as Continuation<Any?>).also { it.receiver = value }
            4 -> ReaderActionLambda(receiver, argument, completion as Continuation<Any?>, 4)
            5 -> ReaderActionLambda(receiver, argument, completion as Continuation<Any?>, 5)
            6 -> ReaderActionLambda(6, argument, completion as Continuation<Any?>).also { it.receiver = value }
            7 -> ReaderActionLambda(receiver, argument, completion as Continuation<Any?>, 7)
            8 -> ReaderActionLambda(receiver, argument, completion as Continuation<Any?>, 8)
            9 -> ReaderActionLambda(receiver, argument, completion as Continuation<Any?>, 9)
            else -> ReaderActionLambda(receiver, argument, completion as Continuation<Any?>, 10)
        }
    }

    /**
     * p2 must be the caller's Continuation, because the cast happens before create runs; a wrong
     * type throws ClassCastException here.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            // Cases 0, 5, 7, 8 and the else branch return the body's own result, such as the cover
            // File or the tap Boolean.
            0 -> (create(p1, p2 as Continuation<*>) as ReaderActionLambda).invokeSuspend(kotlin.Result.success(Unit))
            // This branch runs the body for its side effects and returns Unit, which drops the
            // body's result.
            1 -> (create(p1, p2 as Continuation<*>) as ReaderActionLambda).let { it.invokeSuspend(kotlin.Result.success(Unit)); Unit }
            2 -> (create(p1, p2 as Continuation<*>) as ReaderActionLambda).let { it.invokeSuspend(kotlin.Result.success(Unit)); Unit }
            3 -> (create(p1, p2 as Continuation<*>) as ReaderActionLambda).let { it.invokeSuspend(kotlin.Result.success(Unit)); Unit }
            4 -> (create(p1, p2 as Continuation<*>) as ReaderActionLambda).let { it.invokeSuspend(kotlin.Result.success(Unit)); Unit }
            5 -> (create(p1, p2 as Continuation<*>) as ReaderActionLambda).invokeSuspend(kotlin.Result.success(Unit))
            6 -> (create(p1, p2 as Continuation<*>) as ReaderActionLambda).let { it.invokeSuspend(kotlin.Result.success(Unit)); Unit }
            7 -> (create(p1, p2 as Continuation<*>) as ReaderActionLambda).invokeSuspend(kotlin.Result.success(Unit))
            8 -> (create(p1, p2 as Continuation<*>) as ReaderActionLambda).invokeSuspend(kotlin.Result.success(Unit))
            9 -> (create(p1, p2 as Continuation<*>) as ReaderActionLambda).let { it.invokeSuspend(kotlin.Result.success(Unit)); Unit }
            else -> (create(p1, p2 as Continuation<*>) as ReaderActionLambda).invokeSuspend(kotlin.Result.success(Unit))
        }
    }

    /**
     * The result parameter is never read; each branch computes its return value from receiver and
     * argument alone.
     */
    public override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        // These locals sit outside the when so that case 0 can fill bitmap and case 7 can fill
        // handled; every other case leaves them unused.
        var bitmap: Bitmap? = null
        var handled = false
        return when (caseIndex) {
            0 -> {
                // Saves a scaled copy of the cover into "covers/" and returns the new file.
                val baseDir = (receiver as CoverStorage).storageDir
                val coversDir = File(baseDir, "covers/")
                // mkdirs also creates any missing parent folders; its Boolean result is ignored,
                // and a failure shows up later when the FileOutputStream cannot open.
                if (!coversDir.exists()) {
                    coversDir.mkdirs()
                }
                // A random UUID name keeps each saved cover from overwriting an earlier one.
                val fileName = UUID.randomUUID().toString() + ".png"
                val coverFile = File(coversDir, fileName)
                val source = argument as Bitmap?
                if (source != null) {
                    // The image is stretched to exactly 120 by 200 pixels and its aspect ratio is
                    // not kept, so a 600 by 800 source ends up 120 by 200.
                    bitmap = Bitmap.createScaledBitmap(source, 120, 200, true)
                }
                // The stream is opened even when source is null, which leaves an empty file on
                // disk; use closes the stream even if compress throws.
                FileOutputStream(coverFile).use { stream ->
                    if (bitmap != null) {
                        // PNG is lossless, so the quality value of 80 has no effect on the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream)
                    }
                    stream.flush()
                }
                // The File is returned whether or not any image bytes were written.
                coverFile
            }
            1 -> {
                // Hands the emitted list to the adapter, which shows it in the highlights
                // fragment.
                val highlights = receiver as List<Nothing>
                (argument as HighlightsFragment).highlightAdapter.submitList(highlights)
                Unit
            }
            2 -> {
                val fragment = argument as BaseReaderFragment
                val message = receiver
                // NoneState shows the no-result toast and ClosedState shows the next toast.
                if (message is NoneState) {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.reader_no_result), Toast.LENGTH_SHORT).show()
                } else {
                    // Any other state throws NoWhenBranchMatchedException, so a new state type
                    // needs its own branch here.
                    if (message !is ClosedState) {
                        throw NoWhenBranchMatchedException()
                    }
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.reader_next), Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            3 -> {
                val event = receiver
                val activity = argument as ReaderActivity
                if (event is LoadingState) {
                    // The "outline" tag check stops a second outline fragment from being stacked
                    // when the event arrives again.
                    if (activity.supportFragmentManager.findFragmentByTag("outline") == null) {
                        val supportFragmentManager = activity.supportFragmentManager
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.add(R.id.fragment_reader_container, OutlineFragment::class.java, Bundle(), "outline")
                        // The reader fragment is hidden rather than removed, so it keeps its state
                        // under the outline.
                        transaction.hide(activity.readerFragment)
                        // Putting the transaction on the back stack lets Back undo both the add
                        // and the hide.
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }
                } else if (event is ExternalLink) {
                    var uri: Uri = event.link.uri
                    // A link with no scheme gets "http", so a bare host and path can still pass
                    // the network-URL check below.
                    if (uri.scheme == null) {
                        uri = uri.buildUpon().scheme("http").build()
                    }
                    // Only http and https URIs get through; any other scheme is ignored without a
                    // message.
                    if (URLUtil.isNetworkUrl(uri.toString())) {
                        try {
                            try {
                                // A Custom Tab is tried first, and the plain ACTION_VIEW intent is
                                // used only when no activity can handle the tab.
                                CustomTabsIntent.Builder().build().launchUrl(activity, uri)
                            } catch (e: ActivityNotFoundException) {
                                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                            }
                        } catch (e: Exception) {
                            // Any other failure, including a second ActivityNotFoundException from
                            // the fallback, is logged and swallowed so the reader stays open.
                            LogDispatcher.logFailure()
                        }
                    }
                } else {
                    if (event is LoadErrorResult) {
                        val error = event.loadError
                        val content = error.content
                        // The error content carries a string resource and its format arguments;
                        // the arguments are converted one by one so that dates render as text.
                        val args = content.args as Array<Any?>
                        val list = ArrayList<Any?>(args.size)
                        for (arg in args) {
                            // Dates are shown in the user's locale format.
                            var formatted = arg
                            if (formatted is Date) {
                                // For example, a Date argument becomes a date-only string in the
                                // device's default locale and style, with no time of day.
                                formatted = DateFormat.getDateInstance().format(formatted)
                            } else if (formatted is Instant) {
                                val dateInstance = DateFormat.getDateInstance()
                                val millis = formatted.toEpochMilli()
                                formatted = dateInstance.format(Date(millis))
                            }
                            list.add(formatted)
                        }
                        val resId = content.resId
                        val formatArgs = list.toTypedArray()
                        // The converted list fills the placeholders of the resource string; a
                        // mismatch in count or type would make the formatter throw here.
                        val string = activity.getString(resId, *Arrays.copyOf(formatArgs, formatArgs.size))
                        val snackbar = Snackbar.make(
                            activity.requireViewById<View>(android.R.id.content),
                            string,
                            Snackbar.LENGTH_LONG
                        )
                        // The diagnostic text sits in a Ref because the click listener receives
                        // the holder itself, so the listener reads whatever text is stored there
                        // at click time.
                        val ref = Ref.ObjectRef<String>()
                        ref.element = "UserError: " + string
                        val cause = error.cause
                        // The export-diagnostic action is added only when there is a cause and
                        // ErrorDescriptions returns a description for it; otherwise the snackbar
                        // shows the message alone.
                        if (cause != null) {
                            val description = ErrorDescriptions.describe(cause)
                            if (description != null) {
                                ref.element = ref.element + "\n" + description
                                val actionListener = DiagnosticClickListener(activity, ref)
                                snackbar.setAction(R.string.reader_export_diagnostic, actionListener)
                            }
                        }
                        val element = ref.element
                        val logArgs = arrayOfNulls<Any?>(0)
                        LogDispatcher.logMessage(*logArgs)
                        snackbar.show()
                    } else {
                        if (event !is ToastState) {
                            throw NoWhenBranchMatchedException()
                        }
                        // A true value opens the reader, and a false value only shows a fixed
                        // error toast.
                        if (event.value) {
                            activity.bookOpened = true
                            // A fragment already tagged "reader", for example one restored after
                            // recreation, is reused instead of being replaced.
                            val existing = activity.supportFragmentManager.findFragmentByTag("reader")
                            val readerFragment: BaseReaderFragment?
                            if (existing != null) {
                                readerFragment = existing as BaseReaderFragment
                            } else {
                                val state = activity.viewModel.bookState.value
                                val fragmentClass: Class<out Fragment>?
                                if (state is EpubSource) {
                                    fragmentClass = EpubReaderFragment::class.java
                                } else {
                                    if (state !is DummyBookStateHolder) {
                                        throw NoWhenBranchMatchedException()
                                    }
                                    fragmentClass = null
                                }
                                if (fragmentClass != null) {
                                    val supportFragmentManager = activity.supportFragmentManager
                                    val transaction = supportFragmentManager.beginTransaction()
                                    transaction.replace(R.id.fragment_reader_container, fragmentClass, Bundle(), "reader")
                                    // commitNow runs the transaction at once, so the
                                    // findFragmentByTag lookup on the next line can already see
                                    // the new fragment.
                                    transaction.commitNow()
                                }
                                // readerFragment is null here when the book state was
                                // DummyBookStateHolder, because nothing was added.
                                readerFragment = activity.supportFragmentManager.findFragmentByTag("reader") as BaseReaderFragment?
                            }
                            // Only visual reader fragments get the lifecycle observer tied to the
                            // activity and its binding.
                            if (readerFragment is VisualReaderFragment) {
                                val visualFragment = readerFragment
                                val observer = ReaderLifecycleObserver(activity, visualFragment, activity.binding)
                                activity.lifecycle.addObserver(observer)
                            }
                            // activity.readerFragment is left as it was when no fragment was
                            // found.
                            if (readerFragment != null) {
                                activity.readerFragment = readerFragment
                            }
                            // setupReader, the result listener, the back-stack listener and the
                            // button handler are all registered after the fragment is chosen, and
                            // they run even when it is null.
                            activity.setupReader()
                            activity.supportFragmentManager
                                .setFragmentResultListener(ResultKey.requestKey, activity, androidx.activity.compose.b_2(activity, 17))
                            activity.supportFragmentManager.addOnBackStackChangedListener(BackStackChangedListener(activity, 1))
                            // Mode 1 is the short-edges display-cutout mode, which lets content
                            // draw into a cutout on the short sides of the screen.
                            activity.window.attributes.layoutInDisplayCutoutMode = 1
                            (activity.binding.actionButton as Button).setOnClickListener(
                                androidx.navigation.g_2(readerFragment, 3)
                            )
                        } else {
                            Toast.makeText(
                                activity,
                                "书籍打开异常，请检查后重试",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                Unit
            }
            4 -> {
                val fragment = receiver as VisualReaderFragment
                // The inflater comes from the hosting activity, so requireActivity throws if the
                // fragment is detached.
                val systemService = fragment.requireActivity().getSystemService("layout_inflater")
                val view = (systemService as LayoutInflater).inflate(R.layout.popup_question, null)
                // -2 is WRAP_CONTENT for both the width and the height of the popup.
                val window = PopupWindow(view, -2, -2)
                window.isOutsideTouchable = true
                // Being focusable and touchable outside lets a tap outside the popup or Back
                // dismiss it, as well as the close button.
                window.isFocusable = true
                window.elevation = 5.0f
                val questionView = view.requireViewById<TextView>(R.id.tv_question)
                questionView.text = argument as CharSequence
                val closeButton = view.requireViewById<ImageButton>(R.id.bt_close)
                closeButton.setOnClickListener(androidx.navigation.g_2(window, 4))
                // Gravity 17 is CENTER, so the question popup appears centred over the fragment's
                // root view.
                window.showAtLocation(fragment.requireView(), 17, 0, 0)
                Unit
            }
            6 -> {
                val preferences = receiver as EpubPreferences
                val navigator = argument as EpubNavigatorFragment
                // Sends the new preferences to the navigator, which applies them to the open EPUB.
                navigator.submitPreferences(preferences)
                Unit
            }
            7 -> {
                // When the web view has no listener, the tap is reported as not handled and false
                // is returned.
                val listener = (receiver as R2BasicWebView).listener
                if (listener != null) {
                    val point = (argument as TapEvent).point
                    // The returned Boolean tells the caller whether the listener consumed the tap
                    // at that point.
                    handled = listener.onTap(point)
                }
                handled
            }
            9 -> {
                val done = Unit
                val source = receiver as File
                val target = argument as File
                // Falls back to copy and delete when a rename is not possible.
                if (!source.renameTo(target)) {
                    // copyTo defaults to no overwrite, so it throws if target already exists, and
                    // in that case source is not deleted.
                    source.copyTo(target)
                    // The Boolean result of delete is ignored, so a failed delete can leave source
                    // in place next to the copy.
                    source.delete()
                }
                done
            }
            // Cases 5, 8 and 10 (a fetch, a file read, a decryption) were merged in by the optimiser;
            // nothing selects them.
            else -> throw IllegalArgumentException("No case $caseIndex")
        }
    }
}
