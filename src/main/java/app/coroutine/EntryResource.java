package app.coroutine;

import kotlin.coroutines.Continuation;

/** The suspending reads of a book entry that the app.coroutine continuations resume. */
public interface EntryResource {
    Object loadBook(Continuation<Object> completion);

    Object loadBookDetails(Continuation<Object> completion);

    Object parseResource(Object resource, Continuation<Object> completion);

    Object readEntry(Object entry, Continuation<Object> completion);

    Object readStream(Continuation<Object> completion);
}
