/*
 * Stateless reader state with one shared INSTANCE, created when the class loads.
 */
package app.reader;

public final class NoneState extends ReaderState {
   public static final NoneState INSTANCE;

   static {
      NoneState state = new NoneState();
      INSTANCE = state;
   }
}
