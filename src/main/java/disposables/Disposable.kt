/*
 * A single-method contract for releasing a resource.
 */
package disposables

/** A resource that can be disposed. */
interface Disposable {
    /**
     * What dispose releases is up to each implementation.
     */
    fun dispose()
}
