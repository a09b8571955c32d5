package app.reader;

public abstract class PublicationOpenException implements ae.f_2 {
   public final ae.f_2 cause;

   public PublicationOpenException(ae.f_2 cause) {
      this.cause = cause;
   }

   @Override
   public final String getMessage() {
      // Final and fixed for every subclass; details are available only through getCause.
      return "Could not open publication";
   }

   @Override
   public ae.f_2 getCause() {
      return this.cause;
   }
}
