package app.media

enum class HttpMethod { GET, HEAD }

/** A request the HTTP engine opens; [copyBuilder] makes a changed copy. */
class HttpRequest(val url: String, val method: HttpMethod = HttpMethod.GET) {
    fun copyBuilder(): Builder = Builder(url, method)

    class Builder(var url: String, var method: HttpMethod) {
        fun build(): HttpRequest = HttpRequest(url, method)
    }
}
