/*
 * Concrete PublicationOpenException that wraps a Readium error as its cause.
 */
package app.reader;

public final class OpenFailure extends PublicationOpenException {
   public OpenFailure(org.readium.r2.shared.util.Error cause) {
      super(cause);
   }
}
