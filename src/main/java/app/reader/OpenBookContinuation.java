/*
 * Resume state for ReaderRepository.openBook. The resource, book and bookId fields keep that
 * function's locals across suspensions, and invokeSuspend re-enters openBook with this object.
 */
package app.reader;

import app.model.Book;
import reader.ReaderRepository;

public final class OpenBookContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public org.readium.r2.shared.util.asset.Asset resource;
   public Book book;
   public long bookId;
   public final ReaderRepository repository;

   public OpenBookContinuation(ReaderRepository repository, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags this call as a resumption of the suspended function.
      this.label |= Integer.MIN_VALUE;
      // Passing this object lets openBook see the flagged label and restore its saved fields when
      // it resumes.
      return this.repository.openBook(0L, this);
   }
}
