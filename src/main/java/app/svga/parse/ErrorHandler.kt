/*
 * Forwards the callback argument, cast to Exception, to SvgaParser.handleError with the owner.
 */
package app.svga.parse

import app.lambda.Callback

class ErrorHandler(parser: SvgaParser, val owner: MultiAdapter) : Callback {
    override fun invoke(p1: Any?): Any? {
        SvgaParser.handleError(p1 as Exception, owner)
        return Unit
    }
}
