/*
 * Readium Error base type that keeps the underlying error as its cause and reports one fixed
 * message.
 */
package app.reader;

public abstract class PublicationOpenException implements org.readium.r2.shared.util.Error {
   public final org.readium.r2.shared.util.Error cause;

   public PublicationOpenException(org.readium.r2.shared.util.Error cause) {
      this.cause = cause;
   }

   /**
    * The method is final, so every subclass shows this text; details of the failure come only from
    * getCause.
    */
   @Override
   public final String getMessage() {
      return "Could not open publication";
   }

   @Override
   public org.readium.r2.shared.util.Error getCause() {
      return this.cause;
   }
}
