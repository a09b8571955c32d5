package app.reader;

/**
 * Concrete open error; the message is fixed, only the wrapped cause differs.
 */
public final class OpenFailure extends PublicationOpenException {
   public OpenFailure(ae.f_2 cause) {
      super(cause);
   }
}
