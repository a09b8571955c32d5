/*
 * Declares the two suspending URI operations as Java continuation-passing methods and supplies
 * static helpers that turn Android URIs and strings into the app's URL types. A URI that is both
 * absolute and hierarchical becomes an AbsoluteUri, and any other becomes a plain Url.
 */
package app.epub.model;

import kotlin.coroutines.Continuation;
import org.readium.r2.shared.util.RelativeUrl;
import org.readium.r2.shared.util.Url;

/** The suspending URI checks CheckUriContinuation and ReadUriContinuation resume. */
public interface UriUtils {
    /**
     * Returns either the result or Kotlin's suspended marker, following the continuation-passing
     * convention.
     */
    Object checkUri(Object uri, Continuation<Object> completion);

    Object readUri(Object uri, Object options, Continuation<Object> completion);

    /** The URL of an Android URI (com.bumptech.glide.d). */
    static shared.Url fromUri(android.net.Uri uri) {
        return uri.isAbsolute() && uri.isHierarchical() ? new shared.AbsoluteUri(uri) : new shared.Url(uri);
    }

    /** The absolute URL [s] holds, or null when it holds no absolute one. */
    static shared.Url parseAbsolute(String s) {
        android.net.Uri uri = android.net.Uri.parse(s);
        // Unlike fromUri, a relative or opaque string gives null here, not a plain Url.
        return uri.isAbsolute() && uri.isHierarchical() ? new shared.AbsoluteUri(uri) : null;
    }

    /** The relative URL [s] holds. */
    static shared.Url parseRelative(String s) {
        return new shared.Url(android.net.Uri.parse(s));
    }

    /** The URL of a zip entry's decoded [name]; null when it makes none. */
    static RelativeUrl parse(String name) {
        // The name is treated as an already-decoded path.
        return Url.Companion.fromDecodedPath(name);
    }
}
