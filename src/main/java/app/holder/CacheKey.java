package app.holder;

/** The shared key CacheKeyHolder holds; it carries nothing but its identity. */
public final class CacheKey {
}
