/*
 * Second resume point for PreferenceValueFlow.emit, kept apart from EmitContinuation. It saves the
 * resumed result and hands itself back to emit, so the suspended call continues where it stopped.
 */
package app.reader;

public final class EmitContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final PreferenceValueFlow collector;

   public EmitContinuation2(PreferenceValueFlow collector, kotlin.coroutines.Continuation continuation) {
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
