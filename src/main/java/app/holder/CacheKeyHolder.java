/*
 * Holds one shared CacheKey, created when the class loads.
 */
package app.holder;

public final class CacheKeyHolder {
    public static final CacheKey instance = new CacheKey();
}
