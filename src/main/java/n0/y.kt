package n0

/** Glide's BytesResource under its optimised name. */
typealias y = com.bumptech.glide.load.resource.bytes.BytesResource
