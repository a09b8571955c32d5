/*
 * JSON lexer contract plus failure helpers and a char-buffer pool. The abstract lexer advances b
 * as it reads tokens. Its companion turns an error into a SerializationException at an offset. k_2
 * builds the messages and token names those failures use. The pool's shared instance and limit are
 * kept apart from any one lexer.
 */
package rb

import kotlinx.serialization.SerializationException

/** kotlinx-serialization's JSON lexer, as the tree reader calls it; [b] is the position reached. */
abstract class v {
    /**
     * Advanced by the reading methods; errors report it when mask bit 2 is set.
     */
    @JvmField
    var b: Int = 0

    /** The next token, left unread. */
    abstract fun q(): Byte

    /** Reads the next token, which must be [expected]. */
    abstract fun g(expected: Byte): Byte

    /** Reads the next token. */
    abstract fun f(): Byte

    /** Whether a value follows. */
    abstract fun c(): Boolean

    /** Reads a quoted string. */
    abstract fun j(): String

    /** Reads an unquoted value. */
    abstract fun k(): String

    companion object {
        /** Fails with [message] at [position]; mask bit 2 takes the lexer's position instead. */
        @JvmStatic
        fun n(lexer: v, message: String, position: Int, hint: String?, mask: Int): Nothing {
            // For example, mask 2 with b 40 reports offset 40 whatever position was passed. Mask 0
            // reports position.
            val at = if (mask and 2 != 0) lexer.b else position
            // The hint is appended directly after the message, with no separator.
            throw SerializationException("Unexpected JSON token at offset $at: $message" + (hint ?: ""))
        }
    }
}

/** The lexer's failure and token texts. */
object k_2 {
    /** Fails on a comma before the end of [entity]. */
    @JvmStatic
    fun n(lexer: v, entity: String): Nothing =
        v.n(lexer, "Trailing comma before the end of JSON $entity", lexer.b - 1, null, 0)

    /** What [token] stands for, for messages. */
    @JvmStatic
    fun t(token: Byte): String = when (token.toInt()) {
        1 -> "quotation mark '\"'"
        2 -> "string escape sequence '\\'"
        4 -> "comma ','"
        5 -> "colon ':'"
        6 -> "start of the object '{'"
        7 -> "end of the object '}'"
        8 -> "start of the array '['"
        9 -> "end of the array ']'"
        10 -> "end of the input"
        127 -> "invalid token"
        else -> "valid token"
    }
}

/** The pool of char buffers: [a] the buffers kept, [b] their total length. */
class c {
    /**
     * Buffers are pooled for reuse; b tracks their summed length, so it must change whenever a
     * buffer is added or taken.
     */
    @JvmField
    val a = ArrayDeque<CharArray>()

    @JvmField
    var b: Int = 0

    companion object {
        /**
         * One pool shared by every user of this class.
         */
        @JvmField
        val c = c()
    }
}

/** The pool's limit: [a] chars at most. */
object b_2 {
    @JvmField
    val a: Int = 2 * 1024 * 1024
}
