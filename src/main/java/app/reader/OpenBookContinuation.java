package app.reader;

import app.model.Book;

/**
 * Resume state for ReaderRepository.openBook; resource, book and bookId keep its locals between
 * suspensions.
 */
public final class OpenBookContinuation extends j7.c {
   public Object result;
   public int label;
   public sd.z resource;
   public Book book;
   public long bookId;
   public final ReaderRepository repository;

   public OpenBookContinuation(ReaderRepository repository, j7.c completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags this call as a resumption of the suspended function.
      this.label |= Integer.MIN_VALUE;
      return ReaderRepository.openBook(this.repository, 0L, null, this);
   }
}
