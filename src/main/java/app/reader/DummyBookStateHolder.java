/*
 * Placeholder BookStateSource whose publication has an empty manifest, and CloseBookAction skips
 * it when closing.
 */
package app.reader;

public final class DummyBookStateHolder extends BookStateSource {
   /**
    * Each holder builds its own publication: metadata holding "dummy" and empty lists, with no
    * services.
    */
   public final org.readium.r2.shared.publication.Publication store = new org.readium.r2.shared.publication.Publication(new org.readium.r2.shared.publication.Manifest(new org.readium.r2.shared.publication.Metadata(null, "dummy", java.util.Collections.emptyList(), java.util.Collections.emptyList()), java.util.Collections.emptyList(), java.util.Collections.emptyList(), java.util.Collections.emptyList(), java.util.Collections.emptyList()), null);

   @Override
   public final org.readium.r2.shared.publication.Publication getStore() {
      return this.store;
   }
}
