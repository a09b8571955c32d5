/*
 * Supplier of reader fragment wrappers. Kind 0 yields a ReaderFragmentHolder and any other kind a
 * ReaderFragmentDelegate, each wrapping the same fragment, and every invoke creates a new object.
 */
package app.reader;

import com.fenbefen.readium.reader.VisualReaderFragment;

public final class FragmentHolderFactory implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final VisualReaderFragment fragment;

   public FragmentHolderFactory(VisualReaderFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return new ReaderFragmentHolder(this.fragment);
         default:
            return new ReaderFragmentDelegate(this.fragment);
      }
   }
}
