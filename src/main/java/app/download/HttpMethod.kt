/*
 * Each constant carries the method name sent on the wire.
 */
package app.download

/** The HTTP methods the LCP requests use, with their names on the wire. */
enum class HttpMethod(val value: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
}
