/*
 * Continuation that holds only the resumed result and a state label. On resumption it sets the
 * label's sign bit and calls com.bumptech.glide.e.p with null and itself.
 */
package failure;

public final class ImageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;

    public ImageContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return com.bumptech.glide.e.p(null, this);
    }
}
