package g0

/** Glide's Resource under its optimised name. */
typealias d0_2<Z> = com.bumptech.glide.load.engine.Resource<Z>
