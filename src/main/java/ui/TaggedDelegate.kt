/*
 * Implements many unrelated callback interfaces with one class. Each constructor chooses the
 * object kept in the mutable target field and a kind number. Every method casts target to the type
 * it needs, so calling a method that does not match the constructor used throws
 * ClassCastException. The kind is read only by the secondary kind constructor and by apply.
 * setValue can replace target after construction.
 */
package ui

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Rect
import android.graphics.Typeface
import android.util.SparseArray
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import adapter.AdapterItem

import annotations.Annotations

import app.reader.dispatch.TextHelper

import binary.AnnotationArgumentVisitor
import binary.AnnotationArrayVisitor


import constants.ClassLiteral

import crypto.DaoHolder

import delegates.ValueDelegate

import descriptors.ClassDescriptor
import descriptors.DeclarationOwner
import descriptors.DescriptorCopyBuilder
import descriptors.FunctionDescriptor
import descriptors.MemberKind
import descriptors.Modality
import descriptors.Visibility

import diskcache.CacheDirProvider
import diskcache.DirectoryDiskCache
import diskcache.DiskCache
import diskcache.DiskCacheFactory

import fonts.FontApplier

import graph.NeighborProvider

import impl.FunctionDescriptorImpl

import kotlinclass.KotlinBinaryClass


import loaders.AssetFetcherFactory
import loaders.AssetUriLoader
import loaders.LoaderFactory
import loaders.ModelCache
import loaders.ModelLoader
import loaders.MultiLoaderFactory

import mapping.ClassMapper

import metadata.MetadataVersion

import names.ClassId
import names.Name

import notifications.ErrorNotification

import outline.OutlineItem

import requests.ImageRequestOptions

import rx.Notification

import rxfunctions.BiFunction
import rxfunctions.Consumer
import rxfunctions.Function
import rxfunctions.Predicate

import shape.AdjustedCornerSize
import shape.CornerSize
import shape.CornerSizeOperator
import shape.RelativeCornerSize
import shape.ShapeDrawable

import sheets.InsetsCallback
import sheets.SheetDialog

import substitution.TypeSubstitution

import types.KotlinType

import util.DimensionUtils

import visitors.ArrayCollector

import zoom.ZoomAttacher

import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectJavaClassFinderKt

import java.io.File
import java.io.InputStream
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects

/**
 * Shared implementation of many small callbacks; [kind] selects the behaviour where one
 * interface method serves several uses, and [target] holds the object the callback works on.
 */
class TaggedDelegate(@JvmField var target: Any?, @JvmField val kind: Int) :
    FontApplier, OnApplyWindowInsetsListener, com.bumptech.glide.b_2, DescriptorCopyBuilder,
    AnnotationArgumentVisitor, NeighborProvider, ValueDelegate, DiskCacheFactory,
    Function, Predicate, Consumer, LoaderFactory, AssetFetcherFactory, CornerSizeOperator {

    /**
     * The Boolean only gives this constructor a signature distinct from the others; target starts
     * as null.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, unused: Boolean) : this(null, kind)

    constructor(kotlinJvmBinaryClass: KotlinBinaryClass) : this(kotlinJvmBinaryClass, 9)

    constructor(lcpDao: DaoHolder) : this(lcpDao, 11)

    /**
     * Copies the map into a new HashMap wrapped as unmodifiable, so later changes to the source
     * map do not show up here.
     */
    constructor(glide: com.bumptech.glide.h) : this(Collections.unmodifiableMap(HashMap(glide.a)), 5)

    constructor(context: Context) : this(CacheDirProvider(context, 0), 17)

    constructor(classLoader: ClassLoader) : this(classLoader, 29)

    /**
     * Kind 12 gets the SparseArray that registerViewType fills, kind 24 gets a ModelCache, and
     * every other kind gets a LinkedHashMap.
     */
    constructor(kind: Int) : this(
        when (kind) {
            12 -> SparseArray<Any>()
            24 -> ModelCache(500L)
            else -> LinkedHashMap<Any, Any>()
        },
        kind
    )

    /**
     * Expects, for every
     * kind a SheetDialog; a mismatched target throws ClassCastException.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The when has only an else branch, so every kind takes the same path.
        when (kind) {
            else -> {
                val dialog = target as SheetDialog
                // The previous insets callback is detached from the behavior first, so callbacks
                // from earlier insets do not pile up.
                dialog.insetsCallback?.let { dialog.behavior.f0.remove(it) }
                if (insets != null) {
                    val callback = InsetsCallback(dialog.container, insets)
                    dialog.insetsCallback = callback
                    callback.applyTo(dialog.window)
                    val bs = dialog.behavior; val hook = dialog.insetsCallback
                    // The contains check keeps the new callback from being registered twice.
                    if (!bs.f0.contains(hook)) bs.f0.add(hook)
                }
                return insets
            }
        }
    }

    override fun buildDiskCache(): DiskCache? {
        // The cache lives in the "image_manager_disk_cache" folder under the context's cache
        // directory.
        val cacheDir = (target as CacheDirProvider).context.cacheDir
        val file = if (cacheDir == null) null else File(cacheDir, "image_manager_disk_cache")
        // Returns null when there is no cache directory, or when the folder is missing and mkdirs
        // fails. A folder that already exists is reused.
        if (file == null || !file.isDirectory && !file.mkdirs()) {
            return null
        }
        return DirectoryDiskCache(file)
    }

    /**
     * Every with* call below returns this unchanged, so the built descriptor is always the target
     * object itself.
     */
    override fun buildDescriptor(): FunctionDescriptor = target as FunctionDescriptorImpl

    /**
     * When target is null, a new default ImageRequestOptions is returned on each call.
     */
    override fun build(): ImageRequestOptions = target as ImageRequestOptions? ?: ImageRequestOptions()

    fun findKotlinClass(classId: ClassId, metadataVersion: MetadataVersion): TaggedDelegate? {
        // Nested class names are joined with '$' to match JVM binary names: relative name
        // "Outer.Inner" in package "a.b" gives "a.b.Outer$Inner". In the root package the name is
        // just "Outer$Inner".
        val relativeName = classId.relativeClassName.asString().replace('.', '$')
        val packageName = classId.packageFqName
        val fullName = if (!packageName.isRoot) packageName.toString() + "." + relativeName else relativeName
        val cls = ReflectJavaClassFinderKt.tryLoadClass(target as ClassLoader, fullName)
        if (cls != null) {
            val reader = ReflectKotlinClass.Factory
            val binaryClass = reader.create(cls)
            if (binaryClass != null) {
                // The secondary constructor wraps the result with kind 9. When the class cannot be
                // loaded or read, the method returns null.
                return TaggedDelegate(binaryClass)
            }
        }
        return null
    }

    fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) {
        val attacher = target as ZoomAttacher
        // Zooming out is always applied. Zooming in, with a factor of 1 or more, is skipped once
        // the current scale reaches maxScale: at scale 3 with max 3, a factor of 1.1 is ignored
        // but 0.9 is applied.
        if (!(attacher.getScale() < attacher.maxScale) && !(scaleFactor < 1.0f)) {
            return
        }
        attacher.scaleMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
        attacher.applyMatrix()
    }

    fun registerViewType(model: AdapterItem) {
        @Suppress("UNCHECKED_CAST")
        val viewTypes = target as SparseArray<Any>
        val layoutId = model.getLayoutId()
        // xorshift scrambling of the layout id gives the view type key
        var viewType = layoutId xor (layoutId shl 13)
        viewType = viewType xor (viewType ushr 17)
        viewType = viewType xor (viewType shl 5)
        // -1 is rejected as a view type, whatever layout id produced it.
        if (viewType == -1) {
            throw RuntimeException(android.support.v4.media.f_2.h(viewType, "illegal viewType="))
        }
        // The first model registered for a key wins. A later model whose id scrambles to the same
        // key is ignored and does not overwrite the stored pair of layout id and holder factory.
        if (viewTypes.get(viewType) == null) {
            viewTypes.put(viewType, Pair(model.getLayoutId(), model.getHolderFactory()))
        }
    }

    fun setValue(thisRef: Any?, property: OutlineItem, value: Any) {
        // The cast makes the delegate throw unless its owner is a Fragment; the value must be a
        // ViewBinding.
        thisRef as Fragment
        target = value as ViewBinding
    }

    override fun getValue(thisRef: Any?, property: OutlineItem): Any {
        thisRef as Fragment
        // Throws while target is null, that is before setValue or when the delegate was built
        // without a binding.
        return target as ViewBinding? ?: throw IllegalStateException("Lifecycle-aware value not available at the moment.")
    }

    /**
     * Passes this as the fetcher factory, so the loader gets its streams through buildFetcher
     * below.
     */
    override fun buildLoader(factory: MultiLoaderFactory): ModelLoader = AssetUriLoader(target as AssetManager, this)

    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher<InputStream> =
        StreamAssetPathFetcher(manager, path)

    override fun accept(value: Any?) {
        val error = value as Throwable?
        val consumer = target as Consumer
        // A null error fails here with a NullPointerException before anything reaches the wrapped
        // consumer. Otherwise the error is wrapped twice and forwarded.
        Objects.requireNonNull(error, "error is null")
        consumer.accept(Notification(ErrorNotification(error)))
    }

    override fun apply(value: Any?): Any? {
        when (kind) {
            19 -> {
                val args = value as Array<*>
                if (args.size != 2) {
                    // For example, a three-element array fails with "Array of size 2 expected but
                    // got 3".
                    throw IllegalArgumentException("Array of size 2 expected but got " + args.size)
                }
                return (target as BiFunction).apply(args[0], args[1])
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as MutableList<Any?>
                @Suppress("UNCHECKED_CAST")
                Collections.sort(list, target as Comparator<Any?>)
                return list
            }
        }
    }

    /**
     * Class.isInstance returns false for null, so a null value never passes.
     */
    override fun test(value: Any?): Boolean = (target as Class<*>).isInstance(value)

    override fun applyFont(typeface: Typeface) {
        val helper = target as TextHelper
        // The text is recalculated only when setTypeface reports a change.
        if (helper.setTypeface(typeface)) {
            helper.recalculate(false)
        }
    }

    override fun negateOffset(size: CornerSize): CornerSize =
        if (size is RelativeCornerSize) size else AdjustedCornerSize(-(target as ShapeDrawable).getStrokeInset(), size)

    override fun collectSupertypes(node: Any?): Iterable<*> {
        val mapper = target as ClassMapper
        // Supertypes whose declaration is not a ClassDescriptor are dropped. Each remaining class
        // is replaced by the mapper's result, or kept as it is when mapClass returns null.
        return (node as ClassDescriptor).getTypeConstructor().supertypes.mapNotNull { st ->
            (st.constructor.declarationDescriptor?.original as? ClassDescriptor)?.let { mapper.mapClass(it) ?: it }
        }
    }

    /**
     * All the builder calls from here to withAdditionalAnnotations ignore their arguments and
     * return this, so no chain of calls changes what buildDescriptor returns.
     */
    override fun withoutChanges(): DescriptorCopyBuilder = this

    override fun withSubstitution(substitution: TypeSubstitution): DescriptorCopyBuilder = this

    override fun withParameters(parameters: List<*>): DescriptorCopyBuilder = this

    override fun withOwner(owner: DeclarationOwner): DescriptorCopyBuilder = this

    override fun withDefaults(): DescriptorCopyBuilder = this

    override fun withFlags(): DescriptorCopyBuilder = this

    override fun withName(name: Name): DescriptorCopyBuilder = this

    override fun withNoTypeParameters(): DescriptorCopyBuilder = this

    override fun withReceiver(): DescriptorCopyBuilder = this

    override fun withModality(modality: Modality): DescriptorCopyBuilder = this

    override fun withType(type: KotlinType): DescriptorCopyBuilder = this

    override fun withVisibility(visibility: Visibility): DescriptorCopyBuilder = this

    override fun preserveSource(): DescriptorCopyBuilder = this

    override fun withKind(memberKind: MemberKind): DescriptorCopyBuilder = this

    override fun withUserData(): DescriptorCopyBuilder = this

    override fun withAdditionalAnnotations(additionalAnnotations: Annotations): DescriptorCopyBuilder = this

    /**
     * The visitor callbacks from here to onClassLiteral record nothing, so visited annotation
     * arguments are discarded.
     */
    override fun clearState() {
    }

    override fun onPut(
        name: Name?,
        value: Any?
    ) {
    }

    override fun onLookup(name: Name?, classId: ClassId?, entryName: Name?) {
    }

    override fun onClassLiteral(name: Name?, value: ClassLiteral?) {
    }

    /**
     * Returning null means no visitor is supplied for nested annotation arguments.
     */
    override fun findNestedClass(classId: ClassId?, name: Name?): AnnotationArgumentVisitor? = null

    /**
     * Only an array argument named "b" is collected, by an ArrayCollector that reports back to
     * this object; every other array is skipped.
     */
    override fun findAccessor(name: Name): AnnotationArrayVisitor? =
        if ("b" == name.asString()) ArrayCollector(this, 2) else null
}
