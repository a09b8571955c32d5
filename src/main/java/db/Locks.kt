package db

/** kotlinx-coroutines' Mutex under its optimised name. */
typealias f_2 = kotlinx.coroutines.sync.Mutex

/** A waiter on the lock, holding the owner [b] it unlocks with. */
class b_2(@JvmField val b: Any?)
