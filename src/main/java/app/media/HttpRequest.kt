/*
 * A request with GET or HEAD as its method, and a builder for changed copies.
 */
package app.media

enum class HttpMethod { GET, HEAD }

/** A request the HTTP engine opens; [copyBuilder] makes a changed copy. */
class HttpRequest(val url: String, val method: HttpMethod = HttpMethod.GET, val headers: Map<String, String> = emptyMap()) {
    /**
     * The builder starts with this request's headers map itself, not a copy.
     */
    fun copyBuilder(): Builder = Builder(url, method, headers)

    class Builder(var url: String, var method: HttpMethod, var headers: Map<String, String> = emptyMap()) {
        fun build(): HttpRequest = HttpRequest(url, method, headers)
    }
}
