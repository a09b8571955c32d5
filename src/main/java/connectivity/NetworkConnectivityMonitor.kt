/*
 * Packs several unrelated roles into one class, chosen by kind at construction, with primary,
 * secondary and isPaused holding different types per role and cast back by each method. Kind 1
 * compares type constructors in isEqual. Kind 2 tracks load requests in a weak set and a strong
 * set for removeCallback. Kind 3 collects plugins and turns them into a configured StateBundle in
 * build, and kind 4 records a nullability policy. Every other kind, including 0 from getInstance,
 * wraps a memoized connectivity manager and a change listener that registerNetworkCallback hooks
 * up; calling a method meant for another kind fails with ClassCastException.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import android.widget.TextView
import bindings.BindingBox
import cache.RenderCache
import config.ConfigBuilder
import descriptors.CallableRef
import descriptors.TypeParameterRef
import equivalence.DescriptorEquivalence
import equivalence.EquivalencePair
import java.util.Collections
import java.util.WeakHashMap
import com.bumptech.glide.request.Request as LoadRequest
import memo.MemoizedSupplier
import nullability.AnnotationReportLevel
import nullability.Jsr305Policy
import nullability.KnownAnnotations
import parsing.ParserSetup
import plugins.Plugin
import plugins.PluginRegistry
import processors.ImageProcessor
import processors.LinkProcessor
import processors.SizeProcessor
import processors.TextProcessor
import providers.ServiceProvider
import render.RenderConfig
import spans.FactoryMap
import support.StateBundle
import theme.CorePlugin
import theme.ThemeSpec
import typecheck.TypeConstructorEquality
import typeinfo.ReportLevelLookup
import typeinfo.TypeConstructor

// kind selects the role of an instance: 0 connectivity monitor, 1 type parameter comparison,
// 2 request tracking, 3 plugin builder, 4 type enhancement state
class NetworkConnectivityMonitor : TypeConstructorEquality {

    /**
     * Fixed by the constructor that ran; the methods and toString rely on it because the three
     * fields below carry different types for each kind.
     */
    @JvmField
    val kind: Int
    /**
     * Holds a CallableRef for kind 1, a weakly keyed request set for kind 2, a Context for kind 3,
     * a Jsr305Policy for kind 4 and a StateBundle otherwise, cast at each use.
     */
    @JvmField
    val primary: Any?
    @JvmField
    val secondary: Any?
    @JvmField
    var isPaused: Boolean = false

    companion object {
        /**
         * Volatile so that a thread reading outside the lock sees a fully constructed monitor in
         * the double-checked test below.
         */
        @Volatile
        @JvmField
        var sInstance: NetworkConnectivityMonitor? = null

        /**
         * Creates the instance lazily on the first call using the application context, so the
         * singleton keeps no Activity alive; later calls ignore their context argument.
         */
        @JvmStatic
        fun getInstance(context: Context): NetworkConnectivityMonitor {
            if (null == sInstance) {
                synchronized(NetworkConnectivityMonitor::class.java) {
                    // Checked again under the lock because another thread may have created the
                    // instance between the first test and taking the monitor.
                    if (null == sInstance) {
                        sInstance = NetworkConnectivityMonitor(context.applicationContext, 0)
                    }
                }
            }

            return sInstance!!
        }
    }

    constructor(primary: CallableRef, secondary: CallableRef, isPaused: Boolean) {
        this.kind = 1
        this.isPaused = isPaused
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * isPaused is true here when the policy is disabled or when the primary known annotation is
     * reported at IGNORE level.
     */
    constructor(jsr305: Jsr305Policy, getReportLevelForAnnotation: ReportLevelLookup) {
        this.kind = 4
        this.primary = jsr305
        this.secondary = getReportLevelForAnnotation
        this.isPaused = jsr305.disabled ||
            getReportLevelForAnnotation.invoke(KnownAnnotations.PRIMARY) == AnnotationReportLevel.IGNORE
    }

    constructor() {
        this.kind = 2
        // Weak keys let a request drop out once nothing else references it, while the HashSet in
        // secondary keeps strong references.
        this.primary = Collections.newSetFromMap(WeakHashMap<LoadRequest, Boolean>())
        this.secondary = HashSet<LoadRequest>()
    }

    /**
     * Any kind other than 3 takes the connectivity branch, including 0 from getInstance.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> {
                this.secondary = ArrayList<Plugin>(3)
                val bufferType = TextView.BufferType.SPANNABLE
                // Starts true and is only read again when build passes it into the bundle.
                this.isPaused = true
                this.primary = context
            }
            else -> {
                this.secondary = HashSet<LoadRequest>()
                val serviceProvider = ServiceProvider(context, 4)
                val supplier = MemoizedSupplier(serviceProvider)
                val listener = ConnectivityChangeListener(this)
                // primary becomes the StateBundle that registerNetworkCallback later reads for its
                // supplier, its callback and its isConnected flag.
                this.primary = StateBundle(supplier, listener)
            }
        }
    }

    /**
     * Only valid for kind 1: both casts run before the equality test, so any other kind throws
     * even for identical constructors. Identical constructors match; otherwise only two type
     * parameters can match, decided by the equivalence helper with the stored refs and flag.
     */
    override fun isEqual(c1: TypeConstructor, c2: TypeConstructor): Boolean {
        val flag = this.isPaused
        val firstRef = this.primary as CallableRef
        val secondRef = this.secondary as CallableRef
        if (c1 == c2) {
            return true
        }
        val firstClassifier = c1.declaration()
        val secondClassifier = c2.declaration()
        if (firstClassifier is TypeParameterRef && secondClassifier is TypeParameterRef) {
            val pairing = EquivalencePair(firstRef, secondRef)
            return DescriptorEquivalence.instance.areTypeParametersEquivalent(firstClassifier, secondClassifier, flag, pairing)
        }
        return false
    }

    /**
     * Orders the added plugins, lets each one fill in the config and the two registries, then
     * supplies defaults for any processor or cache left unset; throws if no plugin was added.
     */
    @Suppress("UNCHECKED_CAST")
    fun build(): StateBundle {
        val plugins = this.secondary as ArrayList<Plugin>
        if (plugins.isEmpty()) {
            throw IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them")
        }
        val list = ArrayList<Plugin>(plugins.size)
        val set = HashSet<Plugin>(3)
        for (plugin in plugins) {
            if (!list.contains(plugin)) {
                if (set.contains(plugin)) {
                    throw IllegalStateException("Cyclic dependency chain found: $set")
                }
                set.add(plugin)
                set.remove(plugin)
                if (!list.contains(plugin)) {
                    // core plugins always go first
                    if (CorePlugin::class.java.isAssignableFrom(plugin.javaClass)) {
                        // Duplicates are skipped by the contains check, and core plugins are
                        // inserted at index 0: with core plugins A then B the order becomes B, A,
                        // followed by the others in the order they were added.
                        list.add(0, plugin)
                        continue
                    }
                    list.add(plugin)
                }
            }
        }
        val baseBox = BindingBox(1)
        val density = (this.primary as Context).resources.displayMetrics.density
        val theme = ThemeSpec()
        // Spacing values are dp converted to pixels and rounded by adding 0.5 before truncation;
        // at density 1.5, 8 becomes 12, 24 becomes 36, 4 becomes 6 and 1 becomes 2.
        theme.mediumSpacing = (8 * density + 0.5f).toInt()
        theme.largeSpacing = (24 * density + 0.5f).toInt()
        val smallSpacing = (4 * density + 0.5f).toInt()
        theme.smallSpacing = smallSpacing
        theme.lineWidth = (1 * density + 0.5f).toInt()
        theme.borderWidth = theme.lineWidth
        theme.extraSpacing = smallSpacing
        val config = ConfigBuilder()
        val primaryRegistry = PluginRegistry(1)
        val factoryRegistry = PluginRegistry(0)
        // Each plugin runs all three setup steps before the next plugin starts, in the order built
        // above.
        for (plugin in list) {
            plugin.setupConfig(config)
            plugin.setupRegistry(primaryRegistry)
            plugin.setupFactories(factoryRegistry)
        }
        // A separate ThemeSpec receives the computed values, so config holds its own instance
        // rather than theme.
        val themeCopy = ThemeSpec()
        themeCopy.largeSpacing = theme.largeSpacing
        themeCopy.smallSpacing = theme.smallSpacing
        themeCopy.lineWidth = theme.lineWidth
        themeCopy.mediumSpacing = theme.mediumSpacing
        themeCopy.borderWidth = theme.borderWidth
        themeCopy.extraSpacing = theme.extraSpacing
        // Wrapped as a read-only view, so the factory map cannot be changed through config after
        // build.
        val factories = FactoryMap(Collections.unmodifiableMap(factoryRegistry.entries))
        config.theme = themeCopy
        config.spanFactories = factories
        // These defaults fill only slots that no plugin set in setupConfig.
        if (config.textProcessor == null) {
            config.textProcessor = TextProcessor()
        }
        if (config.linkProcessor == null) {
            config.linkProcessor = LinkProcessor()
        }
        if (config.imageProcessor == null) {
            config.imageProcessor = ImageProcessor()
        }
        if (config.sizeProcessor == null) {
            config.sizeProcessor = SizeProcessor(1)
        }
        if (config.renderCache == null) {
            config.renderCache = RenderCache(10)
        }
        val renderConfig = RenderConfig(config)
        val parserSetup = ParserSetup(primaryRegistry, renderConfig)
        return StateBundle(BindingBox(baseBox), parserSetup, Collections.unmodifiableList(list), this.isPaused)
    }

    /**
     * Returns true for null, or when the request was in either set, and only then clears it; a
     * request found in neither set is left untouched and false is returned.
     */
    @Suppress("UNCHECKED_CAST")
    fun removeCallback(request: LoadRequest?): Boolean {
        var removed = true
        if (request == null) {
            return true
        }
        val isOwnedByUs: Boolean = (this.primary as MutableSet<LoadRequest>).remove(request)
        if (!(this.secondary as HashSet<LoadRequest>).remove(request) && !isOwnedByUs) {
            removed = false
        }

        if (removed) {
            request.clear()
        }

        return removed
    }

    fun registerNetworkCallback() {
        // Does nothing when isPaused is already set or no request is tracked; isConnected is
        // seeded from the active network before the callback starts reporting.
        if (!this.isPaused && !(this.secondary as HashSet<*>).isEmpty()) {
            val state = this.primary as StateBundle
            val supplier = state.connectivityManagerSupplier as MemoizedSupplier
            val activeNetwork: Network? = (supplier.get() as ConnectivityManager).activeNetwork
            var registered = false
            state.isConnected = activeNetwork != null
            try {
                (supplier.get() as ConnectivityManager).registerDefaultNetworkCallback(state.networkCallback as NetworkStateCallback)
                registered = true
            } catch (e: RuntimeException) {
                if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e)
                }
            }

            // isPaused ends up true only after a successful registration, which also stops later
            // calls from registering a second time.
            this.isPaused = registered
        }
    }

    override fun toString(): String {
        return when (kind) {
            // numRequests counts only the weakly held set, not the strong one in secondary.
            2 -> super.toString() + "{numRequests=" + (this.primary as Set<*>).size + ", isPaused=" + this.isPaused + "}"
            4 -> "JavaTypeEnhancementState(jsr305=" + (this.primary as Jsr305Policy) +
                ", getReportLevelForAnnotation=" + (this.secondary as ReportLevelLookup) + ")"
            else -> super.toString()
        }
    }
}
