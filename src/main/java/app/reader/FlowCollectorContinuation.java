/*
 * Resume point for ChapterIndexCollector.emit. It records the result the coroutine resumed with
 * and calls emit again with itself, so the collector's emit continues from its stored label rather
 * than running from the start.
 */
package app.reader;

public final class FlowCollectorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ChapterIndexCollector collector;

   public FlowCollectorContinuation(ChapterIndexCollector collector, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags this call as a resumption of the suspended function.
      this.label |= Integer.MIN_VALUE;
      Object objEmit = this.collector.emit(null, this);

      return objEmit;
   }
}
