package failure;

public final class ImageBytesContinuation extends j7.c {
    public byte[] bytes;
    public int label;
    public Object result;

    public ImageBytesContinuation(h7.c completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters e.o with a null first argument after setting the sign bit of label.
        return com.bumptech.glide.e.o(null, this);
    }
}
