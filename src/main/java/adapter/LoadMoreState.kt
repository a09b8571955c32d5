/*
 * Holds the footer status, which ListAdapter2 reads each time it binds the footer.
 */
package adapter

/** The load-more footer's state: 0 loading, 1 done, 2 failed. */
class LoadMoreState {
    @JvmField
    var status = 1
}
