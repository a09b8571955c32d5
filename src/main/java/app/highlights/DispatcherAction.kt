/*
 * One class plays several roles. As a provider it hands out a new product on each call, and as a
 * Glide loader factory it wraps the registry's SourceModel-to-InputStream loader. As an action its
 * run and teardown do nothing. The companion's request builds an HTTP fetch for the dispatcher and
 * runs it on the IO scheduler, suspending the caller until it is done.
 */
package app.highlights

import androidx.fragment.app.FragmentManager
import app.action.Action
import app.command.Command
import app.coroutines.CoroutineLauncher
import app.databinding.TipBinding
import app.download.HttpFetcher
import app.download.HttpMethod
import app.lambda.Body
import app.loader.DelegatingLoader
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.SourceModel
import app.provider.Product
import app.provider.Provider
import app.provider.SimpleProduct
import app.scheduling.IoScheduler
import java.io.InputStream

// An action, a Glide loader factory, a provider, and the HTTP request of the LCP network service.
class DispatcherAction(queryKind: Int) : Action, LoaderFactory, Provider, Command {

    /**
     * Stored as given; in this class only toString reads it, to choose its name.
     */
    val queryKind = queryKind

    public open override fun call(): Product {
        // Each call builds a new SimpleProduct; nothing is shared between calls.
        return SimpleProduct(16)
    }

    /**
     * run and teardown are no-ops, so calling them any number of times has no effect.
     */
    public open override fun run() {
    }

    /**
     * Instances made from a binding and manager always get queryKind 9, so toString uses the
     * default form.
     */
    constructor(binding: TipBinding, manager: FragmentManager) : this(0x9) {

    }

    public open override fun toString(): String {
        // Only queryKind 5 gets a fixed name; every other kind uses the inherited toString.
        if (this.queryKind != 0x5) {
            return super.toString()
        } else {
            return "EmptyAction"
        }
    }

    public open override fun build(a0: LoaderRegistry): Loader {
        // The registry is asked for a SourceModel-to-InputStream loader on every call, and the
        // result is wrapped, not cached.
        return DelegatingLoader(a0.build(SourceModel::class.java, InputStream::class.java), 1)
    }

    public open override fun teardown() {
    }

    companion object {
        /**
         * With no method given, the request goes out as GET.
         */
        @JvmStatic
        suspend fun request(dispatcher: DispatcherAction, url: String?, method: HttpMethod = HttpMethod.GET, headers: Map<String, String>? = emptyMap(), body: Body? = null, params: Map<String, String>? = emptyMap()): Any? {
            // Runs the fetch on IoScheduler and suspends the caller until it finishes. Headers and
            // params default to empty maps and the body defaults to null. A null url is passed on
            // unchanged.
            return CoroutineLauncher.runInContext(IoScheduler.INSTANCE, HttpFetcher(dispatcher, url, headers, method, body, params, null))
        }
    }

}
