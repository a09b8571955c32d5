/*
 * Load result singleton for the loading phase, created when the class loads.
 */
package app.reader;

public final class LoadingState extends LoadResult {
   public static final LoadingState INSTANCE;

   static {
      LoadingState state = new LoadingState();
      INSTANCE = state;
   }
}
