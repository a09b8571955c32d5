package app.epub.model;

import kotlin.coroutines.Continuation;
import org.readium.r2.shared.util.RelativeUrl;
import org.readium.r2.shared.util.Url;

/** The suspending URI checks CheckUriContinuation and ReadUriContinuation resume. */
public interface UriUtils {
    Object checkUri(Object uri, Continuation<Object> completion);

    Object readUri(Object uri, Object options, Continuation<Object> completion);

    /** The URL of a zip entry's decoded [name]; null when it makes none. */
    static RelativeUrl parse(String name) {
        return Url.Companion.fromDecodedPath(name);
    }
}
