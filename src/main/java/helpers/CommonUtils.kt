/*
 * Stream copying and argument checks.
 */
package helpers

import java.io.InputStream
import java.io.OutputStream

object CommonUtils {
    @JvmStatic
    fun copyStream(input: InputStream, output: OutputStream) {
        // Neither stream is closed.
        input.copyTo(output)
    }

    /** Guava's checkArgument: throws IllegalArgumentException with [template] filled when [expression] is false. */
    @JvmStatic
    fun checkArgument(template: String, expression: Boolean, arg: Long) {
        // Every "%s" is replaced with the argument, so "size %s too big" with 5 gives "size 5 too
        // big".
        if (!expression) throw IllegalArgumentException(template.replace("%s", arg.toString()))
    }
}
