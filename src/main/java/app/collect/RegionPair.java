package app.collect;

/**
 * Adds no members; every RegionPair is also a KeyedPair and so a Key.
 */
public interface RegionPair extends KeyedPair {
}
