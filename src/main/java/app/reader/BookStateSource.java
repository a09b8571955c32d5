package app.reader;

/**
 * Base type for the per-book holders kept in ReaderRepository.stores.
 */
public abstract class BookStateSource {
   public abstract sd.i0_2 getStore();
}
