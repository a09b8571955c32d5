/*
 * Builds the stream request without mutation. Each install returns a new config whose modifier
 * wraps the previous chain, so an earlier config stays usable and unchanged.
 * RequestNode.strategy() starts from ConnectStrategy.http on the config's URI, applies every
 * modifier in install order, and attaches the optional transformer last.
 */
package request

import com.launchdarkly.eventsource.ConnectStrategy
import com.launchdarkly.eventsource.HttpConnectStrategy
import okhttp3.Headers
import okhttp3.RequestBody
import java.net.URI
import java.util.concurrent.TimeUnit

/*
 * The answer stream's request, okhttp-eventsource's HttpConnectStrategy built up step by step:
 * a config holds the URL and a chain of modifiers; each step applies one setting to the strategy.
 * The chat screen and the regenerate action spell these pieces with different names (the aliases
 * at the end).
 */

/** One setting applied to the connect strategy. */
fun interface RequestModifier {
    /**
     * Must return the strategy it produced rather than its input, because the chain passes on only
     * the returned value.
     */
    fun apply(strategy: HttpConnectStrategy): HttpConnectStrategy
}

/** The stream's URL, [options] (unused) and the modifiers so far ([modifier], also read as [part]). */
class RequestConfig(val uri: URI, val options: Any?, val modifier: RequestModifier?) {
    val part: RequestModifier? get() = modifier

    /** A config with [step] applied after the modifiers so far. */
    fun install(step: RequestModifier): RequestConfig =
        RequestConfig(uri, options, if (modifier != null) RequestNode(this, step, 1) else step)

    /**
     * Same as install; both names build the same new config.
     */
    fun with(step: RequestModifier): RequestConfig = install(step)
}

/**
 * Kind 1: [config]'s modifiers, then [step]. Built from a config alone: the finished request,
 * whose [strategy] the stream connects with ([handler], also read as [parser], transforms each
 * request before it is sent).
 */
class RequestNode(val config: RequestConfig, val step: RequestModifier?, val kind: Int) : RequestModifier {
    /**
     * Kind 0 with no step. Applying it runs the config's chain alone, so it serves as the finished
     * request.
     */
    constructor(config: RequestConfig) : this(config, null, 0)

    /**
     * Read only by strategy(), so it must be set before strategy() is called to affect the built
     * strategy.
     */
    var handler: HttpConnectStrategy.RequestTransformer? = null
    var parser: HttpConnectStrategy.RequestTransformer?
        get() = handler
        set(value) { handler = value }

    /**
     * Runs the config's chain, then the step. For a config given A, then B, then C, the outer node
     * runs its config's node first (A, then B) and then C, so the order is A, B, C.
     */
    override fun apply(strategy: HttpConnectStrategy): HttpConnectStrategy {
        // With no modifiers yet, the plain strategy passes through unchanged.
        val before = config.modifier?.apply(strategy) ?: strategy
        // A null step (kind 0) returns the chain's result as it is.
        return step?.apply(before) ?: before
    }

    /**
     * Each call builds a fresh strategy from the URI, so every modifier runs again on every call.
     */
    fun strategy(): HttpConnectStrategy {
        val built = apply(ConnectStrategy.http(config.uri))
        val transformer = handler
        // The transformer is attached only when one is set, and only after all the modifiers have
        // run.
        return if (transformer != null) built.requestTransformer(transformer) else built
    }
}

/** POST with this form body. */
class BodyModifier(private val body: RequestBody) : RequestModifier {
    /**
     * Sets both method and body. If two BodyModifiers are in the chain, the later call sets them
     * anew, so the last one wins.
     */
    override fun apply(strategy: HttpConnectStrategy) = strategy.methodAndBody("POST", body)
}

/** Adds these headers. */
class HeadersModifier(private val headers: Headers) : RequestModifier {
    override fun apply(strategy: HttpConnectStrategy) = strategy.headers(headers)
}

/** Connect timeout, 10 s. */
class RequestSetup : RequestModifier {
    /**
     * Each connection attempt gets 10 seconds to be established.
     */
    override fun apply(strategy: HttpConnectStrategy) = strategy.connectTimeout(10, TimeUnit.SECONDS)
}

/** Read timeout, 60 s: an answer may pause between chunks. */
class ResponseSetup : RequestModifier {
    override fun apply(strategy: HttpConnectStrategy) = strategy.readTimeout(60, TimeUnit.SECONDS)
}

/** Write timeout, 10 s. */
class StreamSetup : RequestModifier {
    override fun apply(strategy: HttpConnectStrategy) = strategy.writeTimeout(10, TimeUnit.SECONDS)
}

/**
 * These aliases add no behaviour. Each is the same type as its target, so values pass between the
 * two spellings without conversion.
 */
typealias RequestSpec = RequestConfig
typealias RequestPart = RequestModifier
typealias RequestChain = RequestNode
typealias FormPart = BodyModifier
typealias HeaderPart = HeadersModifier
typealias EventStreamFilter = RequestSetup
typealias KeepAliveFilter = ResponseSetup
typealias TimeoutFilter = StreamSetup
