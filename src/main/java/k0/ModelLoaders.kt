/*
 * Declares Glide-style loader contracts and a few loader holders. a0_2 gives an s_2 for a pair of
 * model and data classes, t builds an s_2 from an a0_2, and a_2 and g0_2 make fetchers for an
 * asset path or a Uri. b_2 stores two untyped fields whose meaning depends on the constructor
 * used. c holds a d0_2 and a kind number, and h0_2 holds a g0_2.
 */
package k0

import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri

/** Glide's model loaders under their optimised names, as DispatchingDelegate builds them. */

/** A model loader; only used as a type. */
interface s_2

/** Glide's MultiModelLoaderFactory: [b] the loader from [model] to [data]. */
interface a0_2 {
    fun b(model: Class<*>, data: Class<*>): s_2
}

/** Glide's ModelLoaderFactory: [J] builds its loader. */
interface t {
    fun J(factory: a0_2): s_2
}

/** Glide's AssetUriLoader.AssetFetcherFactory: [x] the fetcher of an asset path. */
interface a_2 {
    fun x(assetManager: AssetManager, path: String): com.bumptech.glide.load.data.e
}

/** Glide's UriLoader.LocalUriFetcherFactory: [c] the fetcher of a local Uri. */
interface g0_2 {
    fun c(uri: Uri): com.bumptech.glide.load.data.e
}

/** A loader of assets through [b] (Glide's AssetUriLoader), or of resource ids through a Uri loader (ResourceLoader). */
class b_2 : s_2 {
    /**
     * Holds the AssetManager or the Resources, whichever constructor built this object, so readers
     * must cast it to match.
     */
    @JvmField
    val a: Any

    /**
     * Holds the a_2 fetcher factory or the delegate s_2 loader, matching the constructor that set
     * a.
     */
    @JvmField
    val b: Any

    constructor(assetManager: AssetManager, factory: a_2) {
        a = assetManager
        b = factory
    }

    constructor(resources: Resources, uriLoader: s_2) {
        a = resources
        b = uriLoader
    }
}

/** A loader over the cache [a]. */
class c(@JvmField val a: d0_2, @JvmField val kind: Int) : s_2

/** A holder the optimiser made; [kind] picks what it holds. */
class d0_2(@JvmField val kind: Int)

/** Glide's UriLoader over [a]. */
class h0_2(@JvmField val a: g0_2) : s_2
