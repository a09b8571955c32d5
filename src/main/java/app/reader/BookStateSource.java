/*
 * Abstract source whose subclasses supply a Readium Publication through getStore.
 */
package app.reader;

public abstract class BookStateSource {
   public abstract org.readium.r2.shared.publication.Publication getStore();
}
