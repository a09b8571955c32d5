package app.collect;

/**
 * Adds no members; every ChildSpan is also a DurationSpan, KeyedPair and Key.
 */
public interface ChildSpan extends DurationSpan {
}
