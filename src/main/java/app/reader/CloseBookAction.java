package app.reader;

public final class CloseBookAction extends j7.i implements s7.l {
   public final long bookId;
   public final ReaderRepository repository;

   public CloseBookAction(long bookId, ReaderRepository repository, h7.c completion) {
      super(1, completion);
      this.bookId = bookId;
      this.repository = repository;
   }

   @Override
   public final h7.c create(h7.c completion) {
      return new CloseBookAction(this.bookId, this.repository, completion);
   }

   @Override
   public final Object invoke(Object completion) {
      CloseBookAction action = (CloseBookAction) this.create((h7.c) completion);
      d7.f0_2 unit = d7.f0_2.a;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object[] logArgs;
      i7.a_2 suspended = i7.a_2.COROUTINE_SUSPENDED;
      oc.g_2.P0(result);
      logArgs = new Object[0];
      z4.h.h(logArgs);
      // The map is keyed by Long, so the id is boxed before lookup.
      Long key = (Long)this.bookId;
      // Removing before closing means a second close for the same id finds null and does nothing.
      BookStateSource source = (BookStateSource) this.repository.stores.remove(key);
      // Only OpenBookStateHolder owns a store that needs closing; a DummyBookStateHolder is simply
      // dropped.
      if (source instanceof OpenBookStateHolder) {
          ((OpenBookStateHolder)source).store.close();
      } else if (source != null && !(source instanceof DummyBookStateHolder)) {
    	  // Any other holder subclass is rejected here.
    	  throw new d7.g_2(1);
      }

      return d7.f0_2.a;
   }
}
