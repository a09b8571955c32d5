package cache

/** Markwon's default render cache, holding up to [capacity] entries. */
class RenderCache(@JvmField val capacity: Int)
