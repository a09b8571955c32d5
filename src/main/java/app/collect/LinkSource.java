package app.collect;

/**
 * Adds no members; every LinkSource is also a Source and accepted wherever one is.
 */
public interface LinkSource extends Source {
}
