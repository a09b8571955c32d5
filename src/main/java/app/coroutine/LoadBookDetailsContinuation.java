/*
 * Resume state for EntryResource.loadBookDetails, keeping two property maps and a book between
 * steps; invokeSuspend stores the result and re-enters loadBookDetails with this object alone.
 */
package app.coroutine;

import app.coroutines.InterceptedContinuation;
import app.epub.model.EpubBook;
import app.io.PropertyMap;

public final class LoadBookDetailsContinuation extends InterceptedContinuation {
    public PropertyMap firstMap;
    public PropertyMap secondMap;
    public EpubBook book;
    public Object result;
    public int label;
    public final EntryResource owner;

    public LoadBookDetailsContinuation(EntryResource entryResource, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = entryResource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the sign bit while keeping the step number, so label 1 reads as 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadBookDetails(this);
    }
}
