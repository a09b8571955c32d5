package s0

/** Glide's ResourceTranscoder under its optimised name. */
typealias a_2<Z, R> = com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Z, R>
