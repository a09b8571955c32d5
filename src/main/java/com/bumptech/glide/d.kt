/*
 * Gathers unrelated helpers as static members of the companion of an abstract converter base. Some
 * chain together: buildRenderProperties turns reader settings into a CSS configuration and uses
 * collectFontFamilies to expand font alternates; createPropertyAccessor chooses a reflective
 * caller and uses unwrapValue and requireTopLevelProperty; drainLoop uses tryTerminate to empty a
 * queue into an observer; createSimpleType and createTypeWithDescriptor build reflected types
 * after checkTypeParameterCount; wrapWithCapturedTypes maps each argument through
 * substituteProjection. The other helpers convert URIs, load a Glide module by reflection, rewrite
 * one zip entry, read Kotlin metadata annotations and parse JSON payloads. The only shared state
 * is the mutable static sharedCache.
 */
package com.bumptech.glide

import android.graphics.PointF
import android.net.Uri
import androidx.fragment.app.Fragment
import annotationsets.Annotations
import annotationsets.CompositeAnnotations
import callers.BoundFieldGetter
import callers.BoundFieldSetter
import callers.BoundMethodCaller
import callers.BoundStaticMethodCaller
import callers.BoundUnboxGetter
import callers.Caller
import callers.EmptyCaller
import callers.FieldGetter
import callers.FieldSetter
import callers.MethodCaller
import callers.UnboxGetter
import captured.CapturedType
import captured.CapturedTypeConstructor
import com.bumptech.glide.integration.webp.WebpGlideModule
import com.google.android.material.floatingactionbutton.FloatingActionButton
import common.Holder
import converters.Converter
import css.Appearance
import css.Color
import css.ColumnCount
import css.CssConfig
import css.Hyphens
import css.Layout
import css.Length
import css.Ligatures
import css.Percent
import css.Rem
import css.Stylesheets
import css.TextAlign
import css.UserProperties
import css.View
import defaults.Defaults
import descriptors.ContainerDeclarationDescriptor
import descriptors.PackageScopeOwner
import descriptors.TypeParameterRef
import disposables.Disposable
import drains.QueueDrainObserver
import encoding.StringEncoding
import gestures.DragEvent
import headers.ClassHeader
import headers.HeaderArgumentVisitor
import headers.HeaderKind
import headers.HeaderVisitor
import helpers.CommonUtils
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.net.URI
import java.util.Spliterator
import java.util.Spliterators
import java.util.concurrent.atomic.AtomicReference
import java.util.stream.Stream
import java.util.stream.StreamSupport
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import jvmmetadata.JvmFlags
import jvmnames.AnnotationNames
import kotlinclass.AnnotationArgumentVisitor
import kotlinclasses.KotlinClassInfo
import kreflect.ClassReference
import kreflect.Classifier
import kreflect.ReflectionUtils
import kreflect.TypeArgumentSpec
import kreflect.VarianceSpec
import kreflect.Visibility
import ktypes.AbstractKType
import ktypes.ClassifierKType
import ktypes.DescriptorKType
import ktypes.TypeUtils
import lazyloading.LazyPackageFragment
import lookup.LookupLocation
import lookup.LookupTracker
import memberscopes.ChainedScope
import memberscopes.EmptyScope
import memberscopes.MemberScope
import memberscopes.ScopeWrapper
import metadata.ClassKind
import naming.ClassId
import naming.Name
import observables.Observer
import observers.DownstreamObserver
import options.Options
import options.OptionsBuilder
import org.json.JSONException
import org.json.JSONObject
import prefs.ImageFilter
import prefs.ReadingProgression
import prefs.TextAlignment
import publication.Locations
import publication.OutlineItem
import queues.SimpleQueue
import readersettings.FontSettings
import reflection.ClassImpl
import app.selrenex.FlagHolder
import app.selrenex.IllegalStructureException
import app.selrenex.ParameterDescriptor
import app.selrenex.PropertyHolder
import app.selrenex.ReturnTypeHelper
import app.selrenex.TopLevelDeclaration
import app.selrenex.TypeParameterDescriptor
import app.selrenex.ValueWrapper
import runtime.ClassIds
import shared.AbsoluteUri
import shared.DoubleValue
import shared.FloatValue
import shared.Url
import storage.StorageManagers
import streams.ClassStreamIterator
import streams.StreamFactory
import text.StringUtils
import timing.TimeSources
import types.IndexedSubstitution
import types.KotlinType
import types.LazyTypeWrapper
import types.TypeArgument
import types.TypeAttributes
import types.TypeFactory
import types.TypeProjection
import types.TypeSubstitution
import types.VarianceKind
import types.WrappedSubstitution
import typeutils.ScopeLists
import app.epub.model.UriUtils
import util.Helpers
import versions.MetadataVersion

/**
 * Abstract Converter base whose variant field picks behaviour per instance; in the code shown,
 * only toString branches on it.
 */
abstract class d(@JvmField val variant: Int) : Converter {

    /**
     * Hook with an empty default, so subclasses override it only when they need to bind the
     * button.
     */
    open fun bindButton(button: FloatingActionButton) {
    }

    /**
     * Hook with an empty default; subclasses that keep no state need not override it.
     */
    open fun onReset() {
    }

    /**
     * Ignores its argument and returns wall-clock milliseconds from System.currentTimeMillis.
     */
    open fun currentTime(o1: Any?): Long {
        val reference: AtomicReference<*> = TimeSources.reference
        return System.currentTimeMillis()
    }

    /**
     * Ignores its argument; the result comes from Defaults.create.
     */
    open fun createDefault(o1: Any?): ValueWrapper {
        val reference: AtomicReference<*> = TimeSources.reference
        return Defaults.create()
    }

    /**
     * Only variant 12 has its own text. It is assembled from a "Converter[" builder, the value
     * type's name (or "null" when valueType() is null) and "]". Every other variant uses the
     * inherited toString.
     */
    override fun toString(): String {
        return when (variant) {
            12 -> androidx.compose.ui.focus.a_2.o(
                StringBuilder("Converter["),
                if (valueType() == null) "null" else valueType()!!.name,
                "]",
            )
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Mutable static slot that starts as null.
         */
        @JvmField
        var sharedCache: SimpleQueue? = null

        @JvmStatic
        fun unwrapValue(u2: PropertyHolder): Any? {
            // Bound callers in createPropertyAccessor get their receiver from here, through the
            // property's descriptor.
            return ValueWrapper.boundReceiver(u2.descriptor())
        }

        @JvmStatic
        fun findByEquivalentKey(key: Url, map: Map<Url, *>): Any? {
            // Falls back to comparing normalized keys when the direct lookup fails.
            map[key]?.let { return it }
            // Normalized once, so the fallback scan below normalizes only the map's keys. A key
            // that is present but mapped to null also reaches this scan; the scan then finds that
            // same key and returns null.
            val b0 = key.normalize()
            // Linear scan in map iteration order. When several keys normalize alike, the first one
            // met wins.
            val b2 = map.keys.firstOrNull { it.normalize() == b0 }
            if (b2 != null) return map[b2]
            return null
        }

        @JvmStatic
        fun loadGlideModule(s: String): WebpGlideModule {
            // The ClassNotFoundException handler covers only the Class.forName failure.
            // RuntimeExceptions raised further down pass through it unchanged.
            try {
                val c1 =
                    Class.forName(s)
                val o1: Any
                try {
                    val constructor =
                        c1.getDeclaredConstructor()
                    o1 = constructor.newInstance()
                } catch (e: InstantiationException) {
                    // throwInstantiationError returns Nothing. That lets the compiler treat o1 as
                    // assigned after this try.
                    throwInstantiationError(c1, e)
                } catch (e: IllegalAccessException) {
                    throwInstantiationError(c1, e)
                } catch (e: NoSuchMethodException) {
                    throwInstantiationError(c1, e)
                } catch (e: InvocationTargetException) {
                    throwInstantiationError(c1, e)
                }
                // A class that loads but is not a WebpGlideModule raises a RuntimeException naming
                // the object that was built.
                if (o1 is WebpGlideModule) {
                    return o1 ;
                }
                throw RuntimeException(
                    "Expected instanceof GlideModule, but found: " +
                            o1) ;
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException(
                    "Unable to find GlideModule implementation",
                    e) ;
            }
        }

        @JvmStatic
        fun recordLookupFromFile(
            b_: LookupTracker,
            from: LookupLocation,
            scopeOwner: ContainerDeclarationDescriptor,
            name: Name,
        ) {
            if (b_ === LookupTracker.DO_NOTHING) return
        }

        @JvmStatic
        fun recordLookupFromPackage(
            b_: LookupTracker,
            from: LookupLocation,
            scopeOwner: PackageScopeOwner,
            name: Name,
        ) {
            // This cast runs before the DO_NOTHING check. A scope owner that is not a
            // LazyPackageFragment therefore throws ClassCastException even when the tracker does
            // nothing.
            val scopeKey: String = (scopeOwner as LazyPackageFragment).packageInfo.fqName.value
            val name_: String = name.asString()
            if (b_ === LookupTracker.DO_NOTHING) return
        }

        @JvmStatic
        fun streamOfType(q1: StreamFactory, c1: Class<*>): Stream<*> {
            // Size is unknown up front, so the iterator is pulled lazily. The NONNULL, ORDERED and
            // DISTINCT flags are promises: stream operations may rely on them, so
            // ClassStreamIterator must yield no nulls or duplicates.
            val spliterator: Spliterator<*> =
                Spliterators.spliteratorUnknownSize(
                    ClassStreamIterator(q1, c1),
                    Spliterator.NONNULL or Spliterator.ORDERED or Spliterator.DISTINCT,
                )
            // false makes the stream sequential; the iterator is never split across threads.
            return StreamSupport.stream(spliterator, false)
        }

        @JvmStatic
        fun throwInstantiationError(
            c1: Class<*>,
            e: ReflectiveOperationException,
        ): Nothing {
            // Keeps the reflective failure as the cause, so the original exception stays in the
            // stack trace.
            throw RuntimeException("Unable to instantiate GlideModule implementation for " + c1, e) ;
        }

        @JvmStatic
        fun toHierarchicalUri(uri: Uri): AbsoluteUri? {
            // The require failures, and any exception from the AbsoluteUri constructor, become
            // null. For example, "mailto:x" is absolute but not hierarchical, and "a/b" is not
            // absolute; both give null.
            return try {
                require(uri.isAbsolute)
                require(uri.isHierarchical)
                AbsoluteUri(uri)
            } catch (_: Exception) {
                null
            }
        }

        @JvmStatic
        fun toJavaUri(b0: Url): URI {
            return URI(b0.toString())
        }

        @JvmStatic
        fun fileToUri(file: File): AbsoluteUri {
            // A relative file throws IllegalArgumentException here. That throw is outside the try
            // below, so it reaches the caller.
            require(file.isAbsolute)
            val builder = Uri.Builder()
            builder.scheme("file")
            builder.authority("")
            builder.path(file.path)
            val uri = builder.build()
            val absoluteUri = try {
                // A null from toHierarchicalUri makes !! throw. The catch below turns that into
                // null, and checkNotNull then reports it as an IllegalStateException.
                toHierarchicalUri(uri)!!
            }
            catch (e_: Exception) {
                null
            }
            checkNotNull( absoluteUri)
            return absoluteUri;
        }

        @JvmStatic
        fun toPathKey(uri: URI): Url {
            // Goes through the string form, so java.net.URI and android.net.Uri parse the same
            // text.
            var uri1: Uri = Uri.parse(uri.toString())
            // File URIs without an authority get an empty one.
            if (uri1.scheme?.lowercase() == "file" && uri1.authority == null) {
                uri1 = uri1.buildUpon().authority("").build()
            }
            return UriUtils.fromUri(uri1)
        }

    /** Builds the CSS configuration from the reader settings. */
    @JvmStatic
    fun buildRenderProperties(
        v1: CssConfig,
        settings: FontSettings,
        z1: Boolean,
    ): CssConfig {
        // Only the layout and the user properties are rebuilt from settings. The other CssConfig
        // parts are copied from v1 at the end.
        val x1 = settings.verticalText
        val u1 = settings.textNormalization
        val c1 = settings.fontFamily
        val g1 = settings.imageFilter
        val p1 = settings.readingProgression
        val h1 = settings.language
        // Order sets precedence: vertical text wins, then a CJK language, then right-to-left
        // progression. For example, a CJK language with RTL progression and no vertical text gets
        // CjkHorizontal, not Rtl.
        val k_ = when {
            x1 -> Stylesheets.CjkVertical
            h1 != null && TypeUtils.isCjkLanguage(h1) -> Stylesheets.CjkHorizontal
            p1 == ReadingProgression.RTL -> Stylesheets.Rtl
            else -> Stylesheets.Default
        }
        val l1 = Layout(h1, k_, p1)
        val q1 = settings.scroll
        val a0_ = if (q1) View.SCROLL else View.PAGED
        // Chosen by ordinal, so the mapping depends on the declaration order of the column-count
        // enum. Ordinal 1 is ONE and 2 is TWO; 0 and any other ordinal fall to AUTO.
        val b_ = when (settings.columnCount.ordinal) {
            1 -> ColumnCount.ONE
            2 -> ColumnCount.TWO
            else -> ColumnCount.AUTO
        }
        val d2 = settings.pageMargins
        // Ordinal 0 means no appearance override. Any ordinal past 2 throws
        // NoWhenBranchMatchedException, so a new theme constant needs its own branch here.
        val a_ = when (settings.theme.ordinal) {
            0 -> null
            1 -> Appearance.NIGHT
            2 -> Appearance.SEPIA
            else -> throw NoWhenBranchMatchedException()
        }
        // The filter holds a single value, so at most one of the darken and invert flags is true.
        val b1 = g1 === ImageFilter.DARKEN
        val b2 = g1 === ImageFilter.INVERT
        val t1 = settings.textColor
        val c2 = if (t1 != null) Color(t1.value) else null
        val a1 = settings.backgroundColor
        val c3 = if (a1 != null) Color(a1.value) else null
        // Set when a font family is chosen or text normalization is on. Either case needs the font
        // override.
        val b3 = c1 != null || u1
        // Expands the chosen family with its declared alternates; it stays null when no family is
        // set.
        val c4 = if (c1 != null) collectFontFamilies(v1, c1) else null
        // The font size is sent only when z1 is true; otherwise the size property stays null.
        val m1 = if (z1) Percent(settings.fontSize) else null
        // Inverted: turning publisher styles on clears this flag.
        val b4 = !settings.publisherStyles
        val w1 = settings.typeScale
        val s = settings.textAlign
        val y2 = when (s) {
            null -> null
            TextAlignment.JUSTIFY -> TextAlign.JUSTIFY
            TextAlignment.LEFT -> TextAlign.LEFT
            TextAlignment.RIGHT -> TextAlign.RIGHT
            // CENTER and END have no value of their own here; they share START with START itself.
            TextAlignment.START, TextAlignment.CENTER, TextAlignment.END -> TextAlign.START
        }
        val k1 = settings.lineHeight
        // A null line height leaves the property unset rather than applying a default.
        val t3_ = k1?.let {
            val d3 = it.toDouble()
            if ((d3 as Any) is Length) DoubleValue(d3) else FloatValue(d3)
        }
        val n1 = settings.paragraphSpacing
        // Paragraph spacing, indent and word spacing pass through one to one as rem values.
        val n2 = n1?.let { Rem(it.toDouble()) }
        val m2 = settings.paragraphIndent
        val n3 = m2?.let { Rem(it.toDouble()) }
        val y3 = settings.wordSpacing
        val n4 = y3?.let { Rem(it.toDouble()) }
        val i2 = settings.letterSpacing
        // Letter spacing is halved before becoming rem; for example a setting of 0.2 gives 0.1
        // rem.
        val n5 = i2?.let { Rem(it.toDouble() / 2) }
        val f1 = settings.hyphens
        // A null setting stays null, leaving the property unset; true and false choose AUTO and
        // NONE.
        val i3 = f1?.let { if (it) Hyphens.AUTO else Hyphens.NONE }
        val j = settings.ligatures
        val p2 = j?.let { if (it) Ligatures.COMMON else Ligatures.NONE }
        val b5 = u1
        val e = settings.fontWeight
        // The weight factor is scaled to the CSS range 1..1000.
        val s1 =
            e?.let {
                (it * 400).toInt().coerceIn(1, 1000).toString()
            }
                ?: ""
        // Examples: weight 0.75 gives "300", 1.0 gives "400", 3.0 gives 1200, clamped to "1000". A
        // tiny weight that truncates to 0 becomes "1". A null weight still puts the key in the
        // map, with an empty string.
        val map = mapOf(Pair("font-weight", s1))

        // The arguments are positional, so their order must match the UserProperties constructor
        // exactly.
        val z3 = UserProperties(
            a0_, b_, d2, a_, b1, b2, c2, c3, b3, c4, m1, b4, w1, y2, t3_,
            n2, n3, n4, n5, i3, p2, b5, map
        )
        // These parts of v1 carry over unchanged, so callers can reuse one base configuration for
        // every settings change.
        val b6 = v1.rsProperties
        val d_ = v1.fontFamilyDeclarations
        val e2 = v1.googleFonts
        val f2 = v1.assetsBaseHref
        return CssConfig(l1, b6, z3, d_, e2, f2)
    }

    @JvmStatic
    fun collectFontFamilies(v1: CssConfig, s: String): Set<String> {
        // Depth-first, in first-seen order. Only the first declaration that matches a family is
        // consulted. For example, A with alternates [B, C] and B with [D] gives {A, B, D, C}.
        return buildSet {
            add(s)
            val b1 =
                v1.fontFamilyDeclarations.firstOrNull { it.fontFamily == s }?.alternates ?: emptyList()
            addAll(b1.flatMap { str -> collectFontFamilies(v1, str) })
        }
    }

        @JvmStatic
        fun createCollector(fragment: Fragment): Holder {
            // The fragment argument is not consulted; each call yields a new Holder(15, false).
            val list = ArrayList<Any>()
            val i2 = Holder(15, false)
            list.add(i2)
            return i2
        }

        @JvmStatic
        fun buildOptions(changeOptions: OptionsBuilder.() -> Unit): Options {
            // The lambda runs on a fresh builder before frozen is set, so its changes are allowed.
            // Freezing comes before the builder is wrapped in Options.
            val options = OptionsBuilder().apply(changeOptions)
            options.frozen = true
            return Options(options)
        }

        @JvmStatic
        fun wrapWithCapturedTypes(substitution: TypeSubstitution): TypeSubstitution {
            // Arguments and parameters are paired by position through zip, which stops at the
            // shorter list. Each pair goes through substituteProjection, and the result is rebuilt
            // with the third argument true.
            if (substitution is IndexedSubstitution) {
                val parameters = substitution.parameters
                val arguments = substitution.arguments.zip(parameters)
                    .map { substituteProjection(it.first, it.second) }
                    .toTypedArray()
                return IndexedSubstitution(parameters, arguments, true)
            }
            // Any other kind of substitution is wrapped whole, with the unexplained constant 1
            // passed as is.
            return WrappedSubstitution(substitution, 1)
        }

        @JvmStatic
        fun nearlyEqual(f1: Float, f2: Float): Boolean {
            // The equality test comes first because equal infinities subtract to NaN and would
            // fail the tolerance test. NaN is never equal to anything, itself included.
            return if (f1 == f2)
                true
            else
                Math.abs(f1 - f2) < 0.001f;
        }

        @JvmStatic
        fun isUrl(s: String): Boolean {
            // A blank string is rejected before any character is examined.
            if (StringUtils.isBlank(s)) {
                return false
            }

            // Only printable ASCII characters are accepted.
            for (i2 in 0 until s.length) {
                val char = s[i2]
                // Rejects control characters below the space and anything from 0x80 up. The space
                // itself passes here but makes the URI parse below fail; for example "a b" returns
                // false.
                if (' ' > char || char >= '\u0080') {
                    return false
                }
            }

            // java.net.URI accepts relative references, so a plain word such as "abc" counts as a
            // URL.
            val uri = try {
                URI(s)
            } catch (e: Exception) {
                null
            }
            return uri != null
        }

        @Throws(IOException::class)
        @JvmStatic
        fun replaceZipEntry(
            file: ZipFile,
            name: String,
            inputStream: ByteArrayInputStream,
            dest: OutputStream,
        ) {
            // Closing this stream at the end also closes dest, so the caller must not expect to
            // write to dest afterwards.
            val os = ZipOutputStream(dest)

            // Prepare the replacement entry with preserved metadata
            val entry = ZipEntry(name)
            // The replacement is always deflated. Only extra and comment carry over from the old
            // entry; its size and CRC do not, since the content changes.
            entry.method = ZipEntry.DEFLATED
            val existing = file.getEntry(name)
            if (existing != null) {
                entry.extra = existing.extra
                entry.comment = existing.comment
            }

            var isReplaced = false
            val zipFileEntriesEnum: java.util.Enumeration<out ZipEntry?> = file.entries()
            // Walks the original archive in stored order, so every untouched entry keeps its
            // relative position in the output.
            while (zipFileEntriesEnum.hasMoreElements()) {
                val current = zipFileEntriesEnum.nextElement()!!

                if (current.name == name) {
                    isReplaced = true
                    // Put new entry at the same position (same index in ZIP stream)
                    os.putNextEntry(entry)
                    CommonUtils.copyStream(inputStream, os)
                    os.closeEntry()
                } else {
                    // Copy other entries
                    val newEntry = ZipEntry(current.name)
                    // -1 marks an unknown CRC or method. Copying the known values lets STORED
                    // entries be written, since ZipOutputStream needs their size and CRC up front.
                    // The compressed size is not copied, so the output stream works it out.
                    if (current.crc != -1L) newEntry.crc = current.crc
                    if (current.method != -1) newEntry.method = current.method
                    if (current.size >= 0) newEntry.size = current.size
                    if (current.extra != null) newEntry.extra = current.extra
                    newEntry.comment = current.comment
                    newEntry.time = current.time

                    val str = file.getInputStream(newEntry)

                    os.putNextEntry(newEntry)
                    // use closes each entry's input stream even when copying fails.
                    str.use { CommonUtils.copyStream(it, os) }
                    os.closeEntry()
                }
            }

            // If entry did not exist in original archive, add it at the end
            if (!isReplaced) {
                os.putNextEntry(entry)
                CommonUtils.copyStream(inputStream, os)
                os.closeEntry()
            }

            // finish writes the central directory; without it the archive would be unreadable.
            os.finish()
            os.close()
        }

        @JvmStatic
        fun checkTypeParameterCount(i2: Int, i3: Int) {
            // For example, a class with 2 type parameters given 1 argument throws with "declares 2
            // ... but 1 were provided".
            if (i2 != i3) {
                throw IllegalArgumentException("Class declares $i2 type parameters, but $i3 were provided.")
            }
        }

        @JvmStatic
        fun tryTerminate(
            z1: Boolean,
            z2: Boolean,
            s_: Observer<*>,
            g_: SimpleQueue,
            b_: Disposable?,
            l1: QueueDrainObserver,
        ): Boolean {
            // Cancellation is checked first and takes priority over completion. It discards queued
            // items and disposes the resource; b_ must be non-null here or !! throws.
            if (l1.cancelled) {
                g_.clear()
                b_!!.dispose()
                return true
            }

            // Completion needs both done and empty, so items still queued after done are delivered
            // first. A null b_ is tolerated on this path.
            if (z1 && z2) {
                b_?.dispose()
                s_.onComplete()
                return true
            }

            // false tells drainLoop to keep polling.
            return false
        }

        @JvmStatic
        fun checkZoomLevels(f1: Float, f2: Float, f3: Float) {
            // The bounds are strict: equal levels fail. For example, 1, 1, 3 fails the first
            // check, and 1, 3, 3 fails the second.
            require(f1 < f2) {
                "Minimum zoom has to be less than Medium zoom. " +
                        "Call setMinimumZoom() with a more appropriate value"
            }
            require(f2 < f3) {
                "Medium zoom has to be less than Maximum zoom. " +
                        "Call setMaximumZoom() with a more appropriate value"
            }
        }

        @JvmStatic
        fun toCheckedByte(l1: Long): Byte {
            // Shifting right by 8 must leave zero, so only 0..255 pass. A negative long keeps its
            // sign bits under the shift and fails.
            CommonUtils.checkArgument("out of range: %s", l1 shr Byte.SIZE_BITS == 0L, l1)
            // Values from 128 up wrap to negative bytes; for example 200 becomes -56.
            return l1.toByte()
        }

        @JvmStatic
        fun flattenTree(parent: Pair<Int, OutlineItem>): ArrayList<Pair<Int, OutlineItem>> {
            // Children get the parent's depth plus one; the parent itself is not in the result.
            val nextLevel = parent.first + 1
            val result = ArrayList<Pair<Int, OutlineItem>>()

            for (child in parent.second.children) {
                result.add(Pair(nextLevel, child))
                // Pre-order: each child is followed at once by its own descendants. For example,
                // (0, root) with children A (which has A1) and B gives [(1,A), (2,A1), (1,B)].
                result.addAll(flattenTree(Pair(nextLevel, child)))
            }

            return result
        }

        @JvmStatic
        fun concatHolders(first: Annotations, second: Annotations): Annotations {
            // An empty side returns the other argument itself, not a copy. When both are empty,
            // second is returned.
            if (first.isEmpty())
                return second
            if (second.isEmpty())
                return first
            return CompositeAnnotations(arrayOf(first, second))
        }

        @JvmStatic
        fun createPropertyAccessor(u2: PropertyHolder, z1: Boolean): Caller {
            // z1 true requests a getter and false a setter.
            val f3 = u2.descriptor()

            // Properties with no accessors get EmptyCaller at once, skipping every lookup below.
            if (TypeUtils.hasNoAccessors(f3)) {
                return EmptyCaller
            }

            val g1 = f3.proto
            val b1 = f3.container
            val t8 = Helpers.propertySignatureOf(g1)
            // Despite its name, setterMethodDesc holds the getter signature when z1 is true.
            val setterMethodDesc = if (z1) t8.getter else t8.setter
            // The accessor is found by name and JVM descriptor on the container. It is null when
            // the signature has no such accessor or the container lacks the method.
            val setterMethod = if (setterMethodDesc != null) b1.findMethod(setterMethodDesc.name, setterMethodDesc.descriptor) else null
            var g_: Caller?

            if (setterMethod == null) {
                // Taken only when e.isInlineClassProperty(f3) holds and the property is INTERNAL.
                // single() throws unless the descriptor has exactly one parameter, and a missing
                // underlying member raises IllegalStructureException.
                if (e.isInlineClassProperty(f3) && f3.visibility == Visibility.INTERNAL) {
                val underlyingField =
                    e.inlineClassOf((f3.parameters.single() as ParameterDescriptor).type())
                        ?.let { e.findUnboxMethod(it, f3) }
                        ?: throw IllegalStructureException("Underlying property of inline class $f3 should have a field")

                    // Bound references carry their receiver in the caller; unbound ones get it at
                    // call time.
                    g_ = if (ValueWrapper.isBound(u2)) {
                        BoundUnboxGetter(underlyingField, unwrapValue(u2))
                    } else {
                        UnboxGetter(underlyingField)
                    }
                } else {
                    // With no accessor method and no inline-class path, a Java field must back the
                    // property, or IllegalStructureException is thrown.
                    val field = f3.javaField() ?: throw IllegalStructureException("No accessors or field is found for property $f3")

                    // Companion fields of ordinary classes are accessed through the instance path.
                    val isStaticInObject =
                        if (b1 is ClassImpl && b1.kind() === ClassKind.COMPANION_OBJECT) {
                            val enclosingClass = ReflectionUtils.javaClassOf(b1 as ClassReference).enclosingClass
                            val outer = ReflectionUtils.kotlinClassOf(enclosingClass) as? ClassImpl
                            if (outer != null) {
                                if (outer.kind() !== ClassKind.INTERFACE && outer.kind() !== ClassKind.ANNOTATION_CLASS) {
                                    true
                                } else {
                                    // For companions of interfaces and annotation classes, a flag
                                    // read from the property proto decides the case instead of the
                                    // class kind.
                                    JvmFlags.companionFieldFlag.getValue(g1, JvmFlags.flagProperties[6])
                                }
                            } else {
                                false
                            }
                        } else {
                            false
                        }

                    // A static field outside the companion case must belong to a top-level
                    // property, or requireTopLevelProperty throws. Such callers get 2 as their
                    // last argument, while the instance path below uses 0.
                    g_ = if (!isStaticInObject && Modifier.isStatic(field.modifiers)) {
                        requireTopLevelProperty(u2)
                        if (z1) {
                            FieldGetter(field, 2)
                        } else {
                            // The boolean is true when the property's return type is not nullable;
                            // every setter here passes it the same way.
                            FieldSetter(field, !ReturnTypeHelper.isNullable(f3.returnType), 2)
                        }
                    } else {
                        if (z1) {
                            if (ValueWrapper.isBound(u2)) {
                                BoundFieldGetter(field, unwrapValue(u2))
                            } else {
                                FieldGetter(field, 0)
                            }
                        } else {
                            if (ValueWrapper.isBound(u2))
                                BoundFieldSetter(field, !ReturnTypeHelper.isNullable(f3.returnType), unwrapValue(u2))
                            else
                                FieldSetter(field, !ReturnTypeHelper.isNullable(f3.returnType), 0)
                        }
                    }
                }
            } else if (!Modifier.isStatic(setterMethod.modifiers)) {
                g_ = if (ValueWrapper.isBound(u2)) {
                    BoundMethodCaller(setterMethod, unwrapValue(u2))
                } else {
                    MethodCaller(setterMethod, 0)
                }
            } else {
                // Static accessor methods pass the same top-level check as static fields.
                requireTopLevelProperty(u2)
                g_ = if (ValueWrapper.isBound(u2)) {
                    BoundStaticMethodCaller(setterMethod, false, unwrapValue(u2))
                } else {
                    MethodCaller(setterMethod, 2)
                }
            }

            return e.createCaller(u2, g_, emptyList<Any>(), false)
        }

        @JvmStatic
        fun requireTopLevelProperty(u2: PropertyHolder) {
            // Throws IllegalArgumentException naming the holder when the property's container is
            // not a TopLevelDeclaration.
            require(u2.descriptor().container is TopLevelDeclaration) { "Only top-level properties are supported for now: $u2" }
        }

        @JvmStatic
        fun readKotlinMetadata(klass: Class<*>): KotlinClassInfo? {
            val f_ = HeaderVisitor()
            // Every visitor field is cleared, so the header reflects only this class's
            // annotations.
            f_.versionArray = null
            f_.extraString = null
            f_.extraInt = 0
            f_.data = null
            f_.strings = null
            f_.incompatibleData = null
            f_.kind = null
            f_.serializedIr = null
            for (annotation in klass.declaredAnnotations) {
                val type = ReflectionUtils.javaClassOf(ReflectionUtils.annotationClassOf(annotation))
                val abf: ClassId =
                    ClassIds.classIdOf(
                        type,
                    )
                val c_ = abf.asSingleFqName()
                // The metadata annotation and the auxiliary annotation get their own visitors. Any
                // other annotation with a known class id can set the kind, but only while no kind
                // is set and old metadata is not ignored, so the first such annotation wins.
                val referenceKeeper: AnnotationArgumentVisitor? = when {
                    c_ == AnnotationNames.metadataName ->
                        HeaderArgumentVisitor(f_, 0)
                    c_ == AnnotationNames.auxiliaryName ->
                        Holder(f_, 13)
                    !HeaderVisitor.ignoreOldMetadata && f_.kind == null -> {
                        val a_ = HeaderVisitor.kindsByClassId[abf]
                        if (a_ != null) {
                            f_.kind = a_
                            HeaderArgumentVisitor(f_, 1)
                        } else {
                            null
                        }
                    }
                    else -> null
                }

                // Visiting the annotation's arguments is what fills the visitor's fields;
                // annotations with no visitor are skipped.
                referenceKeeper?.let { ValueWrapper.visitAnnotation(it, annotation, type) }
            }

            val current = MetadataVersion.CURRENT
            val kind = f_.kind
            val versionArray = f_.versionArray
            val h1 =
                if (kind != null && versionArray != null) run {
                    // The bit with value 8 in extraInt becomes the first MetadataVersion argument.
                    val z2 = (f_.extraInt and 8) != 0
                    val f_1 =
                        MetadataVersion(z2, versionArray)

                    // Incompatible metadata still yields a header, with its data moved to
                    // incompatibleData so readers do not parse it.
                    if (!f_1.isCompatible(current)) {
                        // Incompatible metadata is kept apart from the readable data.
                        f_.incompatibleData = f_.data
                        f_.data = null
                    } else if ((kind === HeaderKind.CLASS || kind === HeaderKind.FILE_FACADE ||
                                kind === HeaderKind.MULTIFILE_CLASS_PART) && f_.data == null
                    ) {
                        // A compatible CLASS, FILE_FACADE or MULTIFILE_CLASS_PART header with no
                        // data gives null. Other kinds may lack data and still produce a header.
                        return@run null
                    }
                    f_.serializedIr?.let { StringEncoding.decode(it) }
                    ClassHeader(
                        kind,
                        f_1,
                        f_.data,
                        f_.incompatibleData,
                        f_.strings,
                        f_.extraString,
                        f_.extraInt,
                    )
                } else null

            // Null when the annotations gave no kind or no version.
            return h1?.let { KotlinClassInfo(klass, it) }
        }

        @JvmStatic
        fun createChainedScope(message: String, types: Collection<KotlinType>): MemberScope {
            // The count of scopes returned by ScopeLists.nonEmptyScopes picks the shape below.
            val scopes = ScopeLists.nonEmptyScopes(types.map { it.memberScope() })
            val chainedScope = when (scopes.size) {
                0 -> EmptyScope.INSTANCE
                1 -> scopes[0]
                else -> ChainedScope(message, scopes.toTypedArray())
            }
            // The message is used only when more than one scope is chained. A single scope comes
            // back as it is, with no ScopeWrapper.
            return if (scopes.size > 1) ScopeWrapper(chainedScope) else chainedScope

        }

        @JvmStatic
        fun substituteProjection(
            x0: TypeArgument,
            s0: TypeParameterRef?,
        ): TypeArgument =
            when {
                // Without a parameter, or when the argument is invariant, the argument is returned
                // unchanged.
                s0 == null ||
                        x0.projectionKind() === VarianceKind.INVARIANT ->
                    x0

                // When the argument's variance matches the parameter's, the plain type is kept.
                // For a star projection the type is computed lazily, with no locking.
                s0.getVariance() ===
                        x0.projectionKind() ->
                    if (x0.isStarProjection()) {
                        val l0 = LazyTypeWrapper(
                            StorageManagers.NO_LOCKS,
                        ) { x0.type() }
                        TypeProjection(l0)
                    } else {
                        TypeProjection(
                            x0.type(),
                        )
                    }

                else -> {
                    // A variance that differs from the parameter's is replaced by a captured type.
                    // For example, an in argument for an out parameter is captured.
                    val p = CapturedTypeConstructor(x0)
                    TypeProjection(
                        CapturedType(
                            x0,
                            p,
                            false,
                            TypeAttributes.empty,
                        ),
                    )
                }
            }

        /**
         * Delegates with no class reference.
         */
        @JvmStatic
        fun createSimpleType(
            e1: Classifier,
            arguments: List<*>,
            z1: Boolean,
            annotations: List<*>,
        ): AbstractKType =
            createTypeWithDescriptor(e1, arguments, z1, annotations, null)

        /**
         * When bit 1 of i2 is set, the list is ignored and no arguments are used. Otherwise list
         * must be non-null or !! throws. The result is never nullable and has no annotations.
         */
        @JvmStatic
        fun createSimpleTypeOrEmpty(
            e1: Classifier,
            list: ArrayList<*>?,
            i2: Int,
        ): AbstractKType =
            createSimpleType(
                e1,
                if ((i2 and 1) != 0) emptyList<Any>() else list!!,
                false,
                emptyList<Any>(),
            )

        @JvmStatic
        fun createTypeWithDescriptor(
            e1: Classifier,
            arguments: List<*>,
            z1: Boolean,
            annotations: List<*>,
            d2: ClassReference?,
        ): AbstractKType {
            // FlagHolder.enabled selects the descriptor-based path. On that path the annotations
            // and d2 are not consulted.
            if (FlagHolder.enabled) {
                // A ClassImpl whose descriptor() is null falls into the run block and throws
                // IllegalStructureException there, because it is not a TypeParameterDescriptor.
                val i2 = (e1 as? ClassImpl)?.descriptor() ?: run {
                    if (e1 is TypeParameterDescriptor) {
                        e1.descriptor ?: throw IllegalStateException("Descriptor-less type parameter: $e1")
                    } else throw IllegalStructureException("Cannot create type for an unsupported classifier: $e1 (${e1.javaClass})")
                }

                // The count is checked before mapping, so the parameters[i3] lookup below stays in
                // range.
                checkTypeParameterCount(i2.getTypeConstructor().parameters.size, arguments.size)
                val u0 = i2.getTypeConstructor()
                val parameters = u0.parameters
                val c2 = TypeAttributes.empty
                val list1 = arguments.mapIndexed { i3, o1 ->
                    val c0 = o1 as TypeArgumentSpec
                    // Explicit variances need this type; a spec with a variance but no type throws
                    // at the !! below.
                    val b2 = (c0.type as DescriptorKType?)?.type
                    when (c0.variance) {
                        // A null variance builds the projection from the type parameter at the
                        // same index, ignoring any type in the spec.
                        null ->
                            TypeProjection(
                                parameters[i3]
                                    as TypeParameterRef,
                            )

                        VarianceSpec.INVARIANT ->
                            TypeProjection(
                                b2!!,
                                VarianceKind.INVARIANT,
                            )

                        VarianceSpec.IN ->
                            TypeProjection(
                                b2!!,
                                VarianceKind.IN_VARIANCE,
                            )

                        VarianceSpec.OUT ->
                            TypeProjection(
                                b2!!,
                                VarianceKind.OUT_VARIANCE,
                            )
                    }
                }

                val g0_ =
                    TypeFactory.simpleType(c2, u0, list1, z1)
                return DescriptorKType(g0_, null)
            }

            val d3 = e1 as? ClassReference
            val list =
                if (d3 != null) {
                    // Only class references contribute type parameters. Any other classifier
                    // counts as having none, so it accepts only an empty argument list.
                    TypeUtils.typeParameters(d3)
                }
                else {
                    null
                }

            checkTypeParameterCount((list ?: emptyList<Any>()).size, arguments.size)
            return ClassifierKType(
                e1,
                arguments,
                z1,
                annotations,
                null,
                false,
                false,
                false,
                d2,
                null,
            )
        }

        @JvmStatic
        fun drainLoop(
            g_: SimpleQueue,
            c1: DownstreamObserver,
            b_: Disposable?,
            l1: QueueDrainObserver,
        ) {
            // i2 counts the pending signals this call has claimed, starting at 1. The caller must
            // have raised wip from zero before calling, so only one thread drains at a time.
            var i2 = 1

            while (true) {
                // done is read before the queue is checked. A producer that enqueues and then sets
                // done is therefore never seen as finished while its item is still queued.
                val done = l1.done
                val terminated = tryTerminate(done, g_.isEmpty(), c1, g_, b_, l1)
                if (terminated) {
                    break
                }

                while (true) {
                    val isDone = l1.done
                    val any = g_.poll()
                    val isEmpty = any == null
                    if (tryTerminate(isDone, isEmpty, c1, g_, b_, l1)) {
                        return
                    }

                    if (isEmpty) {
                        // Subtracts the claimed signals from wip. Signals raised during the drain
                        // leave a non-zero count, which restarts the outer loop. For example, wip
                        // 2 minus 1 leaves 1 and loops; the next pass subtracts 1 and reaches 0.
                        i2 = l1.wip.addAndGet(-i2)
                        if (i2 != 0) {
                            break
                        }
                        return
                    }

                    // Each polled item goes to the observer through the drain observer's accept.
                    l1.accept(c1, any!!)
                }
            }
        }

        @JvmStatic
        fun findClassData(
            i2: Holder,
            classId: ClassId,
            metadataVersion: MetadataVersion,
        ): KotlinClassInfo? {
            // Null when the holder finds nothing; a value of another type throws
            // ClassCastException at the cast.
            val hVar = i2.findKotlinClass(classId, metadataVersion)
            return hVar?.let {
                it.value as KotlinClassInfo
            }
        }

        @JvmStatic
        fun toAssetHref(s: String): Url {
            // Absolute parsing is tried first; only when it gives null is the string read as a
            // relative reference.
            return UriUtils.parseAbsolute(s) ?: UriUtils.parseRelative(s)
        }

        @JvmStatic
        fun parseGestureEvent(json: String): DragEvent? {
            // Malformed JSON gives null rather than an exception.
            val obj = try {
                JSONObject(json)
            } catch (e: Exception) {
                null
            }

            if (obj != null) {
                // Missing keys do not fail: optBoolean gives false and optDouble gives NaN, so an
                // absent coordinate becomes a NaN float.
                return DragEvent(
                    obj.optBoolean("defaultPrevented"),
                    PointF(obj.optDouble("startX").toFloat(), obj.optDouble("startY").toFloat()),
                    PointF(obj.optDouble("currentX").toFloat(), obj.optDouble("currentY").toFloat()),
                    PointF(obj.optDouble("offsetX").toFloat(), obj.optDouble("offsetY").toFloat()),
                    Helpers.optNullableString(
                        obj,
                        "interactiveElement",
                        false
                    )
                )
            }
            return null
        }

        @Throws(
            JSONException::class
        )
        @JvmStatic
        fun parseSlide(obj: JSONObject?): Locations {
            // "fragments" is preferred; an empty list falls back to "fragment".
            val fragments =
                (if (obj != null) Helpers.optStringList(obj, "fragments", true) else
                    null)
                    .let {
                        // An empty "fragments" list counts as missing. With a null object the
                        // result is an empty list.
                        if (it != null && it.isEmpty()) null else it
                    }
                    ?: (if (obj != null) Helpers.optStringList(
                        obj,
                        "fragment",
                        true
                    ) else
                        emptyList())


            // Values outside 0..1 are dropped to null; for example 1.2 becomes null and 1.0 is
            // kept.
            var progression: Double? = obj?.let { Helpers.optNullableDouble(it, "progression", true) }?.let {
                if (it in 0.0..1.0) {
                    it
                } else {
                    null
                }
            }

            // Only positive positions are kept; 0 and negative values become null.
            val position: Int? = obj?.let { Helpers.optNullableInt(it, "position", true) }?.let {
                if (it > 0) {
                    it
                } else {
                    null
                }
            }

            // Same 0..1 bound as progression; for example -0.1 becomes null.
            val totalProgression: Double? = obj?.let { Helpers.optNullableDouble(it, "totalProgression", true) }?.let {
                if (it in 0.0..1.0) {
                    it
                } else {
                    null
                }
            }

            val backgrounds =
                if (obj != null) {
                    // The whole object goes to Helpers.toMap; a null object gives an empty map.
                    Helpers.toMap(obj)
                } else emptyMap()

            return Locations(
                fragments,
                progression,
                position,
                totalProgression,
                backgrounds
            )
        }

        @JvmStatic
        fun countParameters(g_: Caller): Int {
            // Counts every parameter type the caller reports.
            return g_.parameterTypes().size
        }
    }
}
