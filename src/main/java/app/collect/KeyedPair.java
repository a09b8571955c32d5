package app.collect;

/**
 * Adds no members; every KeyedPair is also a Key and can be passed wherever one is expected.
 */
public interface KeyedPair extends Key {
}
