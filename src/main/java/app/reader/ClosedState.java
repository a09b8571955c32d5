/*
 * Stateless reader state with one shared INSTANCE, created when the class loads.
 */
package app.reader;

public final class ClosedState extends ReaderState {
   public static final ClosedState INSTANCE;

   static {
      ClosedState state = new ClosedState();
      INSTANCE = state;
   }
}
