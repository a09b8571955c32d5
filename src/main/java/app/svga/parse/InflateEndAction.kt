/*
 * When invoked, decodes the request's input through SvgaParser's decode using the stored decoder.
 */
package app.svga.parse

import app.lambda.ActionHandler

class InflateEndAction(val decoder: Link, val request: DecodeRequest) : ActionHandler {
    override fun invoke(): Any? {
        SvgaParser.`decode`(decoder, request.input)
        return Unit
    }
}
