/*
 * a starts as an empty HashMap keyed by Class; nothing here fills it.
 */
package com.bumptech.glide

/** Glide's experiments builder under its optimised name: [a] holds the experiments set. */
class h {
    @JvmField
    val a = HashMap<Class<*>, Any>()
}
