package app.reader;

import reader.ReaderRepository;

/**
 * Resume state for ReaderRepository.openBook; store, book and bookId keep its locals between
 * suspensions.
 */
public final class LoadBookContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public org.readium.r2.shared.publication.Publication store;
   public org.readium.r2.shared.util.asset.Asset book;
   public long bookId;
   public final ReaderRepository repository;

   public LoadBookContinuation(ReaderRepository repository, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags this call as a resumption of the suspended function.
      this.label |= Integer.MIN_VALUE;
      return this.repository.openBook(0L, this);
   }
}
