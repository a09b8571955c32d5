package app.reader;

/**
 * Resume state for ReaderRepository.loadBook; store, book and bookId keep its locals between
 * suspensions.
 */
public final class LoadBookContinuation extends j7.c {
   public Object result;
   public int label;
   public sd.i0_2 store;
   public sd.z book;
   public long bookId;
   public final ReaderRepository repository;

   public LoadBookContinuation(ReaderRepository repository, j7.c completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags this call as a resumption of the suspended function.
      this.label |= Integer.MIN_VALUE;
      return this.repository.loadBook(0L, null, null, this);
   }
}
