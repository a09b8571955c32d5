/*
 * Supplier that returns the activity's default ViewModel factory, read from the activity each time
 * invoke runs.
 */
package app.reader;

import com.fenbefen.readium.reader.ReaderActivity;

public final class ReaderViewModelFactoryProvider implements kotlin.jvm.functions.Function0 {
   public final ReaderActivity activity;

   public ReaderViewModelFactoryProvider(ReaderActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      return this.activity.getDefaultViewModelProviderFactory();
   }
}
