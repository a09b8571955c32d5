/*
 * Short names for Glide's model-loading types, with asset data fixed to InputStream and cache keys
 * and values to Any, plus a contract for building one loader from the multi-model loader factory.
 */
package loaders

import java.io.InputStream

/** Glide's asset loaders, reading assets as streams. */
typealias AssetFetcherFactory = com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory<InputStream>
typealias AssetUriLoader = com.bumptech.glide.load.model.AssetUriLoader<InputStream>
typealias ModelCache = com.bumptech.glide.load.model.ModelCache<Any, Any>
/**
 * Star-projected, so loaders for any pairing of model and data fit.
 */
typealias ModelLoader = com.bumptech.glide.load.model.ModelLoader<*, *>
typealias MultiLoaderFactory = com.bumptech.glide.load.model.MultiModelLoaderFactory

/** Builds a model loader; [factory] gives the loaders it may delegate to. */
interface LoaderFactory {
    fun buildLoader(factory: MultiLoaderFactory): ModelLoader
}
