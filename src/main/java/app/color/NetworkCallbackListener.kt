package app.color

/** A listener DispatchingInvoker prepares (kind 18) before it runs the callback. */
interface NetworkCallbackListener
