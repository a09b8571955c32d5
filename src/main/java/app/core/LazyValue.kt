package app.core

/** A value built by [initializer] on first use, then kept. */
class LazyValue<out T>(initializer: () -> T) : Lazy<T> by lazy(initializer)
