/*
 * Load result that carries one boolean, fixed when it is constructed.
 */
package app.reader;

public final class BooleanState extends LoadResult {
   public final boolean value;

   public BooleanState(boolean value) {
      this.value = value;
   }
}
