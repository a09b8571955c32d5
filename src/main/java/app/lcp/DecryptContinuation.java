/*
 * Keeps the suspended state of License.decrypt: the download context, content id and token reached
 * so far, plus the last resumed value and a progress state.
 */
package app.lcp;

import app.content.ContentException;
import app.download.DownloadContext;

import java.lang.reflect.InvocationTargetException;

public final class DecryptContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DownloadContext request;
    public String contentId;
    public String token;
    public Object result;
    public int state;
    public final License license;

    public DecryptContinuation(License license, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.license = license;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ContentException {
        this.result = obj;
        // With the sign bit set, decrypt is re-entered with null arguments and reads its inputs
        // from these fields; a ContentException passes straight out.
        this.state |= Integer.MIN_VALUE;
        return License.decrypt(this.license, null, null, this);
    }
}
