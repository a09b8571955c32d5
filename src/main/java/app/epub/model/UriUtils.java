package app.epub.model;

import kotlin.coroutines.Continuation;

/** The suspending URI checks CheckUriContinuation and ReadUriContinuation resume. */
public interface UriUtils {
    Object checkUri(Object uri, Continuation<Object> completion);

    Object readUri(Object uri, Object options, Continuation<Object> completion);
}
