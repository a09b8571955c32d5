/*
 * Keeps a final reference to the reader fragment so other code can reach it through this holder.
 */
package app.reader;

import com.fenbefen.readium.reader.VisualReaderFragment;

/** Holds the reader fragment for FragmentHolderFactory's kinds other than 0. */
public final class ReaderFragmentDelegate {
   public final VisualReaderFragment fragment;

   public ReaderFragmentDelegate(VisualReaderFragment fragment) {
      this.fragment = fragment;
   }
}
