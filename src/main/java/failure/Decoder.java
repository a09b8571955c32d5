package failure;

import app.common.Codec;

public interface Decoder extends Codec {
    /**
     * fetchNext takes no session. fetchWithSession accepts one, which may be null.
     */
    Object fetchNext(j7.c completion);

    Object fetchWithSession(x7.j_2 resource, j7.c completion);

    // Calls fetchWithSession without an argument.
    static Object fetchDefault(Decoder decoder, j7.c completion) {
        return decoder.fetchWithSession(null, completion);
    }
}
