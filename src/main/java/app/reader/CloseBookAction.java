/*
 * Suspend lambda that closes one book. It logs, removes the book's entry from the repository's
 * stores map, and closes the publication when that entry is an open holder. Calling invoke runs a
 * fresh copy to completion and returns Unit.
 */
package app.reader;

import reader.ReaderRepository;

public final class CloseBookAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
   public final long bookId;
   public final ReaderRepository repository;

   public CloseBookAction(long bookId, ReaderRepository repository, kotlin.coroutines.Continuation completion) {
      super(1, completion);
      this.bookId = bookId;
      this.repository = repository;
   }

   @Override
   public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation completion) {
      return new CloseBookAction(this.bookId, this.repository, completion);
   }

   @Override
   public final Object invoke(Object completion) {
      // Each call builds a new instance bound to the given continuation, so this object's fields
      // are only read, never reused as running state.
      CloseBookAction action = (CloseBookAction) this.create((kotlin.coroutines.Continuation) completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object[] logArgs;
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows straight away if the coroutine was resumed with a failure.
      kotlin.ResultKt.throwOnFailure(result);
      logArgs = new Object[0];
      app.highlights.LogDispatcher.logDebug(logArgs);
      Long key = (Long)this.bookId;
      // Removing the entry first means the book is dropped from the map even if closing fails. A
      // missing entry (null) and a dummy holder both close nothing, and any other BookStateSource
      // subtype throws.
      BookStateSource source = (BookStateSource) this.repository.stores.remove(key);
      if (source instanceof OpenBookStateHolder) {
          ((OpenBookStateHolder)source).store.close();
      } else if (source != null && !(source instanceof DummyBookStateHolder)) {
    	  throw new kotlin.NoWhenBranchMatchedException();
      }

      return kotlin.Unit.INSTANCE;
   }
}
