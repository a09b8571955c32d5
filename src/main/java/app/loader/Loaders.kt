/*
 * Maps Glide's model loader types onto the app's names and adapts URL models to a loader of
 * GlideUrl models.
 */
package app.loader

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
import java.net.URL

/** Glide's model loaders under the names the app gives them: a URL's stream loaded as a GlideUrl's. */
typealias LoaderRegistry = com.bumptech.glide.load.model.MultiModelLoaderFactory
typealias LoaderFactory = com.bumptech.glide.load.model.ModelLoaderFactory<URL, InputStream>
typealias Loader = ModelLoader<URL, InputStream>
typealias SourceModel = GlideUrl

/** Glide's loaders the optimiser merged; kind 1 loads a URL through the GlideUrl loader it wraps. */
class DelegatingLoader(private val loader: ModelLoader<GlideUrl, InputStream>, val kind: Int) : Loader {
    /**
     * The URL is wrapped in a GlideUrl, and the same size and options go to the wrapped loader, so
     * its result, null included, comes back unchanged.
     */
    override fun buildLoadData(model: URL, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? =
        loader.buildLoadData(GlideUrl(model), width, height, options)

    /**
     * Every URL is accepted.
     */
    override fun handles(model: URL): Boolean = true
}
