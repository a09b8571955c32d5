package app.collect;

/**
 * Adds no members; every DurationSpan is also a KeyedPair and so a Key.
 */
public interface DurationSpan extends KeyedPair {
}
