/*
 * Passes a received InputStream to parser.parse with the stored cache key, owner and false.
 */
package app.svga.parse

import java.io.InputStream
import app.lambda.Callback

class StreamHandler(val parser: SvgaParser, val cacheKey: String, val owner: MultiAdapter) : Callback {
    override fun invoke(p1: Any?): Any? {
        parser.parse(p1 as InputStream, cacheKey, owner, false)
        return Unit
    }

}
