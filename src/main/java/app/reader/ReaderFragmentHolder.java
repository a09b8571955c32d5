/*
 * Holds one reader fragment; FragmentHolderFactory builds it for kind 0.
 */
package app.reader;

import com.fenbefen.readium.reader.VisualReaderFragment;

public final class ReaderFragmentHolder {
   public final VisualReaderFragment fragment;

   public ReaderFragmentHolder(VisualReaderFragment fragment) {
      this.fragment = fragment;
   }
}
