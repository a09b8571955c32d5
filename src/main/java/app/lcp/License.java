/*
 * Declares an LCP license's five suspending operations as abstract methods that end with a
 * Continuation, plus a static twin of each. Each twin takes the license as its first argument and
 * calls the matching instance method with the remaining arguments in the same order. The twin
 * therefore returns whatever the subclass returns.
 */
package app.lcp;

import kotlin.coroutines.Continuation;

/**
 * An LCP license and its suspending operations; the app.lcp continuations re-enter them through
 * the static forms, which take the license first (as Kotlin compiles an open suspend function).
 */
public abstract class License {
    /**
     * Under Kotlin's calling convention, the Object returned is either the result or the coroutine
     * suspension marker; when it is the marker, the result arrives later through completion.
     */
    public abstract Object decrypt(Object request, Object contentId, Continuation<Object> completion);

    public abstract Object fetch(Object url, Continuation<Object> completion);

    public abstract Object refresh(Object document, Continuation<Object> completion);

    public abstract Object renew(Object listener, Object end, Continuation<Object> completion);

    public abstract Object validate(Object document, Continuation<Object> completion);

    public static Object decrypt(License license, Object request, Object contentId, Continuation<Object> completion) {
        return license.decrypt(request, contentId, completion);
    }

    public static Object fetch(License license, Object url, Continuation<Object> completion) {
        return license.fetch(url, completion);
    }

    public static Object refresh(License license, Object document, Continuation<Object> completion) {
        return license.refresh(document, completion);
    }

    public static Object renew(License license, Object listener, Object end, Continuation<Object> completion) {
        return license.renew(listener, end, completion);
    }

    public static Object validate(License license, Object document, Continuation<Object> completion) {
        return license.validate(document, completion);
    }
}
