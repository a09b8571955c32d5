package app.lcp;

import app.content.ContentException;
import app.download.DownloadContext;

import java.lang.reflect.InvocationTargetException;

/**
 * request, contentId and token are kept here because re-entry passes null for the decrypt
 * arguments.
 */
public final class DecryptContinuation extends j7.c {
    public DownloadContext request;
    public String contentId;
    public String token;
    public Object result;
    public int state;
    public final License license;

    public DecryptContinuation(License license, j7.c continuation) {
        super(continuation);
        this.license = license;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException, ContentException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Sets the top bit of state, keeping the low bits; checked exceptions from decrypt
        // propagate unchanged.
        return License.decrypt(this.license, null, null, this);
    }
}
