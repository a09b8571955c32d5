/*
 * Codec with two suspending fetch methods that take a Kotlin continuation; fetchDefault calls the
 * session variant with a null resource.
 */
package failure;

import app.common.Codec;

public interface Decoder extends Codec {
    Object fetchNext(kotlin.coroutines.Continuation completion);

    Object fetchWithSession(x7.j_2 resource, kotlin.coroutines.Continuation completion);

    // Calls fetchWithSession without an argument.
    static Object fetchDefault(Decoder decoder, kotlin.coroutines.Continuation completion) {
        return decoder.fetchWithSession(null, completion);
    }
}
