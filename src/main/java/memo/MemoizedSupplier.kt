/*
 * Caches the first non-null result of a supplier with double-checked locking, so callers on
 * different threads share one value.
 */
package memo

import com.bumptech.glide.util.GlideSuppliers

/** Glide's memoizing supplier: asks [supplier] on the first get() only, then returns that result. */
class MemoizedSupplier(private val supplier: GlideSuppliers.GlideSupplier<*>) : GlideSuppliers.GlideSupplier<Any?> {
    /**
     * Volatile so that a value written under the lock is seen by threads that read it without
     * taking the lock.
     */
    @Volatile
    private var value: Any? = null

    override fun get(): Any? {
        if (value == null) {
            synchronized(this) {
                // A null result is not kept, so later calls ask the supplier again.
                if (value == null) value = supplier.get()
            }
        }
        return value
    }
}
