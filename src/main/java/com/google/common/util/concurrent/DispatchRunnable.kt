/*
 * A single Runnable that switches on an integer kind and reads target and payload as different
 * types for each kind. The kinds cover delivering a future's outcome to a FutureCallback, posting
 * one EventBus event, running a task under a StrictMode policy, handling a Session event, binding
 * or posting an SVGA video item, forwarding to an Rx emitter or source, removing a registry entry,
 * dispatching coroutine work, and draining a TaskQueue. Callers must pair each kind with matching
 * target and payload types, because a mismatch only fails as a ClassCastException inside run. Kind
 * 5 builds a kind 4 instance and posts it to the view, which moves the binding onto the view's
 * thread.
 */
package com.google.common.util.concurrent

import android.os.StrictMode
import com.google.common.base.MoreObjects
import android.support.v4.media.TaskDispatcher
import com.google.common.util.concurrent.Uninterruptibles as FutureWaiter
import app.callback.ActionHandler
import callbacks.TriFunction
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import constants.ResourceConstants
import coroutine.CoroutineExceptions
import coroutine.CoroutineLauncher
import coroutine.Work
import coroutinecontext.EmptyContext
import futures.FastPathFuture
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import registry.Registration
import registry.Registry
import rx.DisposableEmitter
import rx.ObservableHolder
import rx.ObserverHandle
import scheduling.QueueScheduler
import scheduling.TaskQueue
import sessions.Session
import streams.AbortException
import streams.CancelEvent
import streams.Event
import streams.FailureEvent
import streams.IdleEvent
import streams.StreamEvent
import svga.ParseCompletion
import com.opensource.svgaplayer.SVGAVideoEntity as VideoItem
import threads.StrictModeHolder
import ui.EventBus

/**
 * Runnable that performs one of several tasks, selected by [kind], on [target] and [payload].
 */
class DispatchRunnable : Runnable {
    /**
     * Any value other than 0 to 10 runs the task-queue loop in run.
     */
    private val kind: Int
    private val target: Any?
    private var payload: Any?

    constructor(kind: Int, target: Any?, flag: Boolean, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Arguments here come payload first, then target, then kind, unlike the first constructor.
     */
    constructor(payload: Any?, target: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    constructor(eventBus: EventBus) {
        // Fixed to kind 1, so run polls this instance's own TaskDispatcher for a post to hand to
        // the event bus.
        kind = 1
        target = eventBus
        payload = TaskDispatcher(16, false)
    }

    override fun run() {
        when (kind) {
            0 -> {
                val callback = target as FutureCallback<Any?>
                val future = payload as Future<*>
                if (future is FastPathFuture) {
                    // Trusted subclass. Call tryInternalFastPathGetFailure() directly rather than
                    // getFailure() to avoid re-checking isDone().
                    val failure = future.tryInternalFastPathGetFailure()
                    // A null failure means none could be read on the fast path, so the blocking
                    // get below decides the outcome.
                    if (failure != null) {
                        callback.onFailure(failure)
                        return
                    }
                }
                val v: Any?
                try {
                    // getUninterruptibly blocks until the future is done, retrying through
                    // interrupts. An ExecutionException is unwrapped to its cause, and any other
                    // throwable, such as a cancellation, is passed on as it is.
                    v = FutureWaiter.getUninterruptibly(future)
                } catch (e: ExecutionException) {
                    callback.onFailure(e.cause!!)
                    return
                } catch (t: Throwable) {
                    callback.onFailure(t)
                    return
                }
                // onSuccess runs outside the try, so an exception it throws propagates instead of
                // being reported as a failure.
                callback.onSuccess(v)
            }
            1 -> {
                // Each run consumes exactly one pending post; an empty queue throws
                // IllegalStateException.
                val pendingPost = (payload as TaskDispatcher).poll()
                    ?: throw IllegalStateException("No pending post available")
                (target as EventBus).invokeSubscriber(pendingPost)
            }
            2 -> {
                val holder = target as StrictModeHolder
                // When the flag is set, the thread's policy is replaced with one that kills the
                // process on network access, and the old policy is not restored after the task.
                if (holder.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build()
                    )
                }
                try {
                    (payload as Runnable).run()
                } catch (e: Throwable) {
                    // Task exceptions go to the holder's handler and are not rethrown.
                    holder.throwableHandler.handle(e)
                }
            }
            3 -> {
                val session = target as Session
                try {
                    val event = payload as Event
                    if (event is StreamEvent) {
                        try {
                            // The event's stream is closed under its lock whether delivery
                            // succeeds or fails. Close errors are ignored, and a delivery failure
                            // is rethrown after closing.
                            session.dispatcher.deliver(event)
                        } catch (e: Throwable) {
                            synchronized(event.lock) {
                                try {
                                    event.stream?.close()
                                } catch (ignored: IOException) {
                                }
                            }
                            // An Exception rethrown here reaches the outer catch and is reported
                            // through onFailure; an Error escapes run.
                            throw e
                        }
                        synchronized(event.lock) {
                            try {
                                event.stream?.close()
                            } catch (ignored: IOException) {
                            }
                        }
                        return
                    }
                    if (event is CancelEvent) {
                        ResourceConstants.value
                        return
                    }
                    if (event is IdleEvent) {
                        ResourceConstants.value
                        return
                    }
                    // Any error other than AbortException first reports a failure with fixed
                    // arguments; onFinish is invoked in both cases.
                    if (event is FailureEvent) {
                        val error = event.error
                        if (error !is AbortException) {
                            (session.dispatcher.onFailure as TriFunction).invoke(-1, "", -1L)
                            error.message
                            ResourceConstants.value
                        }
                        val dispatcher = session.dispatcher
                        ResourceConstants.value
                        (dispatcher.onFinish as ActionHandler).invoke()
                    }
                } catch (e: Exception) {
                    // Any Exception raised above is reported through onFailure, and an exception
                    // from that report is swallowed.
                    try {
                        (session.dispatcher.onFailure as TriFunction).invoke(-1, "", -1L)
                        e.message
                        ResourceConstants.value
                    } catch (ignored: Exception) {
                    }
                }
            }
            4 -> {
                val videoItem = target as VideoItem
                val imageView = payload as SVGAImageView
                // antiAlias is copied before setVideoItem so the item carries it when bound. The
                // view's scale type reaches the drawable only when the drawable is an
                // SVGADrawable.
                videoItem.antiAlias = imageView.antiAlias
                imageView.setVideoItem(videoItem)
                val drawable = imageView.drawable as? SVGADrawable
                if (drawable != null) {
                    drawable.scaleType = imageView.scaleType
                }
                if (imageView.autoPlay) {
                    imageView.startAnimation()
                }
            }
            5 -> {
                val completion = payload as ParseCompletion
                val videoItem = target as VideoItem
                // The view is held weakly; if it has been collected, nothing is posted.
                val view = (completion.viewRef as WeakReference<*>).get() as SVGAImageView?
                if (view != null) {
                    // Uses the payload-first constructor, so the view becomes the payload and the
                    // video item the target of kind 4.
                    view.post(DispatchRunnable(view, videoItem, 4))
                }
            }
            6 -> {
                val emitter = target as DisposableEmitter
                try {
                    emitter.downstream.onError(payload as Throwable)
                } finally {
                    // The worker is disposed even if onError throws.
                    emitter.worker.dispose()
                }
            }
            // A null payload throws NullPointerException here.
            7 -> (target as DisposableEmitter).downstream.onNext(payload!!)
            8 -> (target as ObservableHolder).source.subscribe(payload as ObserverHandle)
            // The registration is flagged as removed before it leaves the registry's list.
            9 -> {
                (payload as Registration).removed = true
                (target as Registry).registrations.remove(payload as Registration)
            }
            10 -> (target as CoroutineLauncher).dispatchWork(payload as Work)
            else -> {
                try {
                    // The counter is never reset, so once 16 tasks have run, the dispatch check
                    // repeats after every later task. For example, it checks after task 16 and, if
                    // no dispatch was needed, again after task 17.
                    var fairnessCounter = 0
                    while (true) {
                        try {
                            (payload as Runnable).run()
                        } catch (e: Throwable) {
                            // A failing task is handed to the coroutine exception handler, and the
                            // loop continues with the next one.
                            CoroutineExceptions.handle(EmptyContext.INSTANCE, e)
                        }
                        // An empty queue ends the loop by returning normally.
                        val next = (target as TaskQueue).nextTask() ?: return
                        payload = next
                        // Yield the thread after a batch of tasks if the dispatcher wants it back
                        if (++fairnessCounter >= 16) {
                            val queue = target as TaskQueue
                            if (QueueScheduler.isDispatchNeeded(queue.dispatcher, queue)) {
                                // payload already holds the next task, so when this runnable is
                                // dispatched again it resumes with that task.
                                QueueScheduler.dispatch(queue.dispatcher, queue, this)
                                return
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // A throwable escaping the loop, for instance from nextTask or dispatch,
                    // decrements the queue's running-worker count under workerLock before it is
                    // rethrown.
                    val queue = target as TaskQueue
                    synchronized(queue.workerLock) {
                        TaskQueue.runningWorkers.decrementAndGet(queue)
                    }
                    throw e
                }
            }
        }
    }

    /**
     * Only kind 0 gets a descriptive form that names the callback; other kinds use Object's
     * default.
     */
    override fun toString(): String {
        when (kind) {
            0 -> {
                val callback = target as FutureCallback<*>
                return MoreObjects.toStringHelper(DispatchRunnable::class.java.simpleName).addValue(callback).toString()
            }
            else -> return super.toString()
        }
    }
}
