/*
 * Holds an untyped data slot, an int index and a kind code, and each method casts data to what it
 * needs: a token lexer for the recursive Json reader, a CharArray buffer for append and toString,
 * or a Bitmap.CompressFormat for transcode. The reader tracks object nesting in index and, at
 * depth 200, drives parseObject through a resume loop instead of recursing.
 */
package app.selrenex

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.lang.reflect.Executable
import java.util.Arrays
import java.util.LinkedHashMap
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class TaggedValue(var data: Any?, var index: Int, val kind: Int) : s0.a_2<Bitmap, ByteArray> {
constructor(configuration: d9.s_2, lexer: rb.v) : this(lexer, 0, 5)

constructor(callable: Executable, index: Int) : this(callable, index, 0)

constructor(index: Int, args: Array<Any?>) : this(args, index, 3)


/**
 * Kind 6 sets JPEG at quality 100 for transcode; kind 7 gets a StringBuilder, with the also block
 * running before index is set to 0.
 */
constructor(kind: Int) : this(null, 0, kind) {
if (kind == 6) {
data = Bitmap.CompressFormat.JPEG
this.index = 100
} else if (kind
    == 7
) index = 0.also {
    data = StringBuilder()
}
}

/**
 * Grows when the size is at most len + needed, to max(2 * len, len + needed): len 10, needed 5 and
 * size 12 give a new size of 20.
 */
fun ensureCapacity(len: Int, needed: Int) {
    var needed = needed
    needed += len
    val arr = data as CharArray
    if (arr.size <= needed) {
        data = Arrays.copyOf(arr,  if (needed < len * 2) len * 2 else needed)
    }
}

/**
 * Token 1 reads a quoted primitive, 0 an unquoted one, 6 an object and 8 an array; any other token
 * is reported and throws.
 */
fun readElement(): qb.j_2 {
    val lexer = data as rb.v
    val peek = lexer.q()
    return when (peek) {
        1.toByte() -> readPrimitive(true)
        0.toByte() -> readPrimitive(false)
        6.toByte() -> {
            val json: qb.j_2
            // at a nesting depth of 200 the object is read through a heap-based call loop instead
            if (++index != 200) {
                var token = lexer.g(6)
                if (lexer.q() == 4.toByte()) {
                    rb.v.n(lexer, "Unexpected leading comma", 0, null, 6)
                    throw NullPointerException()
                }
                val result: LinkedHashMap<String, qb.j_2> = LinkedHashMap<String, qb.j_2>()
                while (lexer.c()) {
                    val key = lexer.j()
                    // Consumes token 5, then recurses for the value; a repeated key overwrites the
                    // earlier value but keeps its first position in the map.
                    lexer.g(5)
                    val element: qb.j_2 = readElement()
                    result[key] = element
                    token = lexer.f()
                    when (token) {
                        4.toByte() -> continue
                        7.toByte() -> break
                    }
                    rb.v.n(lexer, "Expected end of the object or comma", 0, null, 6)
                    throw NullPointerException()
                }
                // If no entry was read, token still holds g(6)'s result, so 6 demands a closing 7;
                // 4 means the entries ended right after a comma.
                if (token == 6.toByte()) { lexer.g(7) } else if (token == 4.toByte()) {
                    rb.k_2.n(lexer, "object")
                    throw NullPointerException()
                }
                json = qb.u(result)
            } else {
                val block = rb.q(this, null)
                d7.b0_2()
                // scope.a holds the block, scope.b the continuation to resume and scope.c the
                // pending result, which starts at the marker d7.a_2.a.
                val scope = d7.b_2()
                scope.a = block
                scope.b = scope
                val undefined = d7.a_2.a
                scope.c = undefined
                while (true) {
                    val result = scope.c
                    val continuation = scope.b
                    // Only a null scope.b ends the loop, with scope.c as the element.
                    if (continuation == null) {
                        oc.g_2.P0(result)
                        json = result as qb.j_2
                        break
                    }
                    // With no pending result the block runs; a value returned at once goes
                    // straight to the continuation, and a thrown error is passed on wrapped by
                    // oc.g_2.I instead of leaving the loop.
                    if (undefined == result) {
                        val value = try {
                            (scope.a as s7.q<Any?, Any?, Any?, Any?>).invoke(scope, d7.f0_2.a, continuation)
                        } catch (e: Throwable) {
                            continuation.resumeWith(oc.g_2.I(e))
                            continue
                        }
                        if (value !== i7.a_2.COROUTINE_SUSPENDED) {
                            continuation.resumeWith(value)
                        }
                        continue
                    }
                    // Resetting c first keeps one result from being delivered twice.
                    scope.c = undefined
                    continuation.resumeWith(result)
                }
            }
            index--
            json
        }
        8.toByte() -> readArray()
        else -> {
            rb.v.n(
                lexer,
                "Cannot read Json element because of unexpected ".concat(rb.k_2.t(
                    peek
                )),
                0, null, 6
            )
            throw NullPointerException()
        }
    }
}

fun readArray(): qb.d {
    val lexer: rb.v = data as rb.v
    var token = lexer.f()
    if (lexer.q() == 4.toByte()) {
        rb.v.n(lexer, "Unexpected leading comma", 0, null, 6)
        throw NullPointerException()
    }
    val result = java.util.ArrayList<qb.j_2>()
    while (lexer.c()) {
        result.add(readElement())
        token = lexer.f()
        if (token != 4.toByte()) {
            // Between elements only token 4 or 9 passes; any other is reported at lexer.b.
            val isEnd = token == 9.toByte()
            val position =  lexer.b
            if (!isEnd) {
                rb.v.n(lexer, "Expected end of the array or comma", position, null, 4)
                throw NullPointerException()
            }
        }
    }
    // Token 8 means no element was read, so 9 must follow; 4 means the elements ended right after
    // a comma.
    if (token == 8.toByte()) { lexer.g(9) } else if (token == 4.toByte()) {
        rb.k_2.n(lexer, "array")
        throw NullPointerException()
    }
    return qb.d(result)
}

fun readPrimitive(isString: Boolean): qb.y {
    val lexer: rb.v = data as rb.v
    val string = if (!isString) {
        lexer.k()
    }
    else {
        lexer.j()
    }
    // Only an unquoted null becomes qb.r.INSTANCE; a quoted one stays a string primitive.
    return if (!isString && string == "null") {
        qb.r.INSTANCE
    }
    else qb.o(string, isString)
}

/**
 * Under rb.c.c's lock, the buffer is appended to its a and counted in its b only while the total
 * stays below rb.b_2.a; otherwise it is not kept.
 */
fun recycle() {
    val arr = data as CharArray
    synchronized(rb.c.c) {
        if (arr.size + rb.c.c.b < rb.b_2.a) {
            rb.c.c.b += arr.size
            rb.c.c.a.addLast(arr)
        }
    }
}

/**
 * With index 3 and "ab", the chars go to 3 and 4 and index becomes 5; an empty string changes
 * nothing.
 */
fun append(text: String) {
    val len = text.length
    if (len == 0) {
        return
    }
    ensureCapacity(this.index, len)
    text.getChars(0, text.length, data as CharArray, index)
    this.index += len
}

/**
 * Uses index as the compress quality, and recycles r only after compress has read its bitmap.
 */
override fun transcode(r: g0.d0_2<Bitmap>, options: e0.j_2): g0.d0_2<ByteArray> {
    val stream = ByteArrayOutputStream()
    (r.get() as Bitmap).compress(this.data as Bitmap.CompressFormat, index, stream)
    r.recycle()
    return n0.y(stream.toByteArray())

}

/**
 * Kind 4 shows the first index chars of the buffer.
 */
override fun toString(): String {
    return when (kind) {
        4 -> String(data as CharArray, 0, index)
        else -> super.toString()
    }
}

companion object {
    @JvmStatic
    suspend fun parseObject(tag: TaggedValue, scope: d7.b_2): qb.j_2 {
        val lexer = tag.data as rb.v
        var token = lexer.g(6)
        if (lexer.q() == 4.toByte()) {
            rb.v.n(lexer, "Unexpected leading comma", 0, null, 6)
            throw NullPointerException()
        }
        val result: LinkedHashMap<String, qb.j_2> = LinkedHashMap<String, qb.j_2>()
        while (lexer.c()) {
            val key = lexer.j()
            lexer.g(5)
            // suspends until the scope's call loop has read the nested element
            val element: qb.j_2 = suspendCoroutineUninterceptedOrReturn<qb.j_2> { continuation ->
                scope.b = continuation
                i7.a_2.COROUTINE_SUSPENDED
            }
            // The value arrives when readElement's loop resumes the continuation parked in scope.b
            // with scope.c.
            result[key] = element
            token = lexer.f()
            when (token) {
                4.toByte() -> continue
                7.toByte() -> break
            }
            rb.v.n(lexer, "Expected end of the object or comma", 0, null, 6)
            throw NullPointerException()
        }
        if (token == 6.toByte()) { lexer.g(7) } else if (token == 4.toByte()) {
            rb.k_2.n(lexer, "object")
            throw NullPointerException()
        }
        return qb.u(result)
    }
}
}
