package e0

/** Glide's Options under its optimised name. */
typealias j_2 = com.bumptech.glide.load.Options
