/*
 * Continuation that holds a byte array, the resumed result and a state label. On resumption it
 * sets the label's sign bit and calls com.bumptech.glide.e.o with null and itself.
 */
package failure;

public final class ImageBytesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public byte[] bytes;
    public int label;
    public Object result;

    public ImageBytesContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return com.bumptech.glide.e.o(null, this);
    }
}
