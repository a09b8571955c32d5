/*
 * Supplier bound to a reader activity. Kind 0 returns the activity's ViewModelStore and any other
 * kind its default creation extras, both read when invoke is called.
 */
package app.reader;

import com.fenbefen.readium.reader.ReaderActivity;

public final class ReaderStoreProvider implements kotlin.jvm.functions.Function0 {
   public final ReaderActivity activity;
   public final int kind;

   public ReaderStoreProvider(ReaderActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      Object value;
      switch (this.kind) {
         case 0:
            value = this.activity.getViewModelStore();
            break;
         default:
            value = this.activity.getDefaultViewModelCreationExtras();
      }

      return value;
   }
}
