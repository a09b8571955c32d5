/*
 * A single class implements many unrelated callback interfaces and routes each call by the integer
 * kind and the untyped delegate fixed at construction. Each constructor pairs a kind with its
 * delegate, such as a lock, a class loader, a stack, a renderer, a navigator fragment or an app
 * bar, and the kind-only constructor builds its own delegate. J, onApplyWindowInsets and toString
 * switch on kind, while most other methods just cast delegate to the type they need, so calling a
 * method on an instance built for another purpose fails with ClassCastException. The rendering
 * methods append to a caller-supplied StringBuilder and reuse renderFunction and renderAccessor.
 * balance keeps its stack of pieces in delegate across calls.
 */
package app.reader.dispatch

import android.content.ContentResolver
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.PointF
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.ObjectsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import app.reader.dispatch.f_2
import app.reader.dispatch.k_2
import com.google.android.material.appbar.AppBarLayout
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.Stack
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONObject
import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.pager.R2EpubPageFragment

/**
 * Shared handler for many callbacks; [kind] selects which behaviour applies to [delegate].
 */
class DispatchingDelegate : k_2, i3.a_2, ba.o, OnApplyWindowInsetsListener, h8.o0, jb.a_2, fd.u, h6.f_2, h6.n,
    k0.t, k0.a_2, e0.b_2, k0.g0_2, m2.a_2, ViewBinding, h8.n {

    /**
     * Read only by J, onApplyWindowInsets and toString; the other methods ignore it and rely on
     * the runtime type of delegate alone.
     */
    @JvmField
    val kind: Int

    /**
     * Its runtime type must match whatever the called method casts it to; only the first
     * constructor lets a caller pass null.
     */
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?, kind: Int) {
        // No check ties delegate to kind here, so a mismatch surfaces only as a ClassCastException
        // in whichever method is later called.
        this.kind = kind
        this.delegate = delegate
    }

    constructor(packageFragment: z8.p) {
        // Kind 7 makes toString print the package fragment followed by the keys of its map.
        kind = 7
        delegate = packageFragment
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 16, 21 and 25 get freshly built delegates, and 25 gets the empty stack that
        // balance pushes onto; every other kind takes the else branch and owns a channel.
        when (kind) {
            16 -> delegate = k0.d0_2(7)
            21 -> delegate = ec.i(24)
            25 -> delegate = Stack<Any>()
            else -> {
                ua.k0_2.a
                val dispatcher = za.p.a
                val scope = ua.a0_2.b(dispatcher.plus(ua.a0_2.e()))
                // Unbounded channel, drained by the coroutine launched below
                delegate = oa.f_2.b(Int.MAX_VALUE, 6, null)
                // The launch comes after delegate is assigned, so the channel is already stored
                // when the block, which receives this instance, starts running.
                ua.a0_2.w(scope, null, null, d5.h(4, this, null), 3)
            }
        }
    }

    constructor(classLoader: ClassLoader) {
        // Kind 24 pairs with findClass, which casts delegate to ClassLoader.
        kind = 24
        delegate = classLoader
    }

    constructor(lock: ReentrantLock) {
        // Kind 2 backs lock and unlock, which forward to this same ReentrantLock.
        kind = 2
        delegate = lock
    }

    constructor(
        storageManager: ba.m,
        moduleDescriptor: k8.a0_2,
        classDataFinder: android.support.v4.media.g_2,
        annotationAndConstantLoader: e9.e,
        packageFragmentProvider: y8.d,
        notFoundClasses: aa.m,
        kotlinTypeChecker: da.k_2,
        typeAttributeTranslators: fa.a_2
    ) {
        // The delegate is assembled from the given collaborators plus fixed defaults for the error
        // reporter, deserializer, list argument, registry and configuration.
        kind = 6
        val errorReporter = m8.d.b
        val builtIns = moduleDescriptor.d
        // When the module's built-ins are not of this type, both providers below fall back to the
        // defaults held in j8.a_2.
        val jvmBuiltIns = if (builtIns is g8.j_2) builtIns else null
        val deserializer = e9.h.b
        val classPartsProvider: j8.b_2 = jvmBuiltIns?.J() ?: j8.a_2.b
        val declarationFilter: j8.d = jvmBuiltIns?.J() ?: j8.a_2.d
        val registry = k9.g_2.a
        // The resolver is built over the same storage manager the other components receive.
        val resolver = ye.i(storageManager)
        val translators = typeAttributeTranslators.a
        val configuration = y9.k_2.f
        val emptyList = e7.d0_2.a
        delegate = y9.j_2(
            storageManager, moduleDescriptor, classDataFinder, annotationAndConstantLoader,
            packageFragmentProvider, errorReporter, deserializer, emptyList, notFoundClasses,
            classPartsProvider, declarationFilter, registry, kotlinTypeChecker, resolver,
            translators, configuration
        )
    }

    constructor(allDependencies: List<*>) {
        // Kind 20 keeps the list as given; nothing in this class reads it back.
        kind = 20
        delegate = allDependencies
    }

    /**
     * The result is chosen by kind: 15 and 17 wrap an AssetManager or Resources delegate, 17 also
     * using the factory's Uri-to-InputStream entry, 16 wraps the d0_2 built by the kind
     * constructor, and 19 passes this instance. Any other kind casts delegate to ec.i, which the
     * kind-21 constructor creates.
     */
    override fun J(factory: k0.a0_2): k0.s_2 {
        return when (kind) {
            15 -> k0.b_2(delegate as AssetManager, this)
            16 -> k0.c(delegate as k0.d0_2, 1)
            17 -> k0.b_2(delegate as Resources, factory.b(Uri::class.java, InputStream::class.java))
            19 -> k0.h0_2(this)
            else -> l0.a_2(delegate as ec.i)
        }
    }

    /**
     * data must be the StringBuilder being filled; the return value is d7.f0_2.a, as in the other
     * visitor methods here.
     */
    override fun a(descriptor: k8.k0_2, data: Any?): Any? {
        val builder = data as StringBuilder
        renderAccessor(descriptor, builder, "setter")
        return d7.f0_2.a
    }

    /**
     * The argument is ignored; each call simply runs the stored h6.a_2.
     */
    override fun accept(value: Any?) {
        (delegate as h6.a_2).run()
    }

    /**
     * Class.cast passes null through and throws ClassCastException for a non-null value of another
     * type.
     */
    override fun apply(value: Any?): Any? {
        return (delegate as Class<*>).cast(value)
    }

    override fun b(constructorDescriptor: k8.h, data: Any?): Any? {
        val isPrimary = constructorDescriptor.I
        val builder = data as StringBuilder
        val renderer = delegate as n9.i
        renderer.A(builder, constructorDescriptor, null)
        val options = renderer.d_2
        val properties = n9.m.Y
        // Visibility is written only when option 13 is set or the owning class's modality is not
        // SEALED; the Boolean that h0 returns then feeds the keyword decision below.
        val visibilityRendered =
            if (options.o.getValue(options, properties[13]) as Boolean ||
                constructorDescriptor.E0().j() != h8.z.SEALED
            ) {
                renderer.h0(constructorDescriptor.getVisibility(), builder)
            } else {
                false
            }
        renderer.L(constructorDescriptor, builder)
        // The keyword text is appended when option 40 is on, the constructor is not primary, or
        // visibility was written. A primary constructor of a non-sealed class, with option 40 off
        // and h0 returning false, gets no keyword.
        val renderKeyword =
            options.P.getValue(options, properties[40]) as Boolean || !isPrimary || visibilityRendered
        if (renderKeyword) {
            builder.append(renderer.K("constructor"))
        }
        val classDescriptor = constructorDescriptor.e()
        // Option 25 controls the class name and type parameters; the separating space is added
        // only when the keyword was appended, so the output never starts with a space.
        if (options.A.getValue(options, properties[25]) as Boolean) {
            if (renderKeyword) {
                builder.append(" ")
            }
            renderer.Q(classDescriptor, builder, true)
            renderer.d0(builder, constructorDescriptor.getTypeParameters(), false)
        }
        renderer.g0(builder, constructorDescriptor.r(), constructorDescriptor.P())
        // The " : this(...)" delegation suffix is considered only for secondary constructors, only
        // when option 15 is on, and only when the class exposes a primary constructor.
        if (options.q_2.getValue(options, properties[15]) as Boolean && !isPrimary && classDescriptor != null) {
            val primaryConstructor = classDescriptor.o()
            if (primaryConstructor != null) {
                // Parameters of the primary constructor without a default value
                val parameters = ArrayList<Any?>()
                for (parameter in (primaryConstructor as k8.t).r()) {
                    val valueParameter = parameter as k8.s0_2
                    if (!valueParameter.t0() && valueParameter.o == null) {
                        parameters.add(parameter)
                    }
                }
                // If every primary parameter is filtered out, nothing is appended, so no empty
                // "this()" appears. If a primary constructor has two parameters and one passes the
                // filter, the list holds one entry, joined as "(x)" through n9.d.s.
                if (!parameters.isEmpty()) {
                    builder.append(" : ")
                    builder.append(renderer.K("this"))
                    builder.append(e7.a0_2.R0(parameters, ", ", "(", ")", n9.d.s, 24))
                }
            }
        }
        // The same option 25 is read again, so i0 writes its part after the value parameters only
        // when the name and type parameters were written above.
        if (options.A.getValue(options, n9.m.Y[25]) as Boolean) {
            renderer.i0(constructorDescriptor.getTypeParameters(), builder)
        }
        return d7.f0_2.a
    }

    /**
     * The stored ContentResolver is combined with the uri passed in; the trailing 1 is fixed for
     * every call.
     */
    override fun c(uri: Uri): com.bumptech.glide.load.data.e {
        return com.bumptech.glide.load.data.a_2(delegate as ContentResolver, uri, 1)
    }

    /**
     * Only the static p on the stored renderer does the work; data must be a StringBuilder.
     */
    override fun e(descriptor: k8.i0_2, data: Any?): Any? {
        val builder = data as StringBuilder
        n9.i.p(delegate as n9.i, descriptor, builder)
        return d7.f0_2.a
    }

    override fun f(descriptor: k8.j0_2, data: Any?): Any? {
        val builder = data as StringBuilder
        renderAccessor(descriptor, builder, "getter")
        return d7.f0_2.a
    }

    override fun g() {
        // The shared "no source file" marker must be present
        val noSourceFile: Any = h8.p0_2.b
    }

    /**
     * Only a ConstraintLayout delegate works here; any other delegate throws ClassCastException.
     */
    override fun getRoot(): View {
        return delegate as ConstraintLayout
    }

    /**
     * The string is turned into a position in values, shifted by mapping.b, and the stored result
     * is shifted back. With values ["a","b","c"] and mapping.b of 1, "b" becomes 2, and a returned
     * 3 maps to "c". A value missing from values becomes mapping.b - 1. A null result from h
     * yields null.
     */
    override fun h(target: Any?, newValue: Any?): Any? {
        val value = newValue as String
        val enumProperty = delegate as hb.n
        val mapping = enumProperty.a
        val storedProperty = mapping.a
        val values = enumProperty.b
        val index = storedProperty.h(target, values.indexOf(value) + mapping.b) as Int?
        if (index != null) {
            return values.get(index - mapping.b) as String
        }
        return null
    }

    /**
     * data must be the StringBuilder being filled; all rendering is done by renderFunction.
     */
    override fun i(descriptor: h8.v, data: Any?): Any? {
        renderFunction(descriptor, data as StringBuilder)
        return d7.f0_2.a
    }

    /**
     * The input stream is copied into file through a 65536-byte array obtained from the stored
     * pool; the stream itself is not closed here.
     */
    override fun j(data: Any?, file: File, options: e0.j_2): Boolean {
        val input = data as InputStream
        val arrayPool = delegate as h0.f_2
        // The buffer from c is passed to g in the finally block on both the success and the
        // failure path.
        val buffer = arrayPool.c(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside the try means an IOException raised on close counts as failure; the
            // second close in finally then does nothing more, since FileOutputStream.close may be
            // repeated.
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            arrayPool.g(buffer)
        }
        return success
    }

    /**
     * Pushes the leaves of [byteString] onto the stack, joining small pieces into ropes by depth.
     */
    fun balance(byteString: m9.d) {
        // When i() holds, the piece is pushed, and may first be merged with smaller pieces already
        // on the stack.
        if (byteString.i()) {
            val size = byteString.size()
            val minLengths = m9.a0_2.m
            var depth = Arrays.binarySearch(minLengths, size)
            if (depth < 0) {
                // binarySearch returns -(insertion point) - 1 when the size is missing, so this
                // gives the index of the largest table entry below the size. If the size falls
                // between the entries at indexes 3 and 4, the search returns -5 and depth becomes
                // 3.
                depth = -(depth + 1) - 1
            }
            val nextMinLength = minLengths[depth + 1]
            @Suppress("UNCHECKED_CAST")
            val stack = delegate as Stack<m9.d>
            // Merging happens only when the top of the stack is shorter than the threshold one
            // step above this piece's depth; otherwise the piece is pushed unchanged.
            if (!stack.isEmpty() && stack.peek().size() < nextMinLength) {
                val minLength = minLengths[depth]
                var left: m9.d = stack.pop()
                // Pops every piece shorter than the threshold at this depth and concatenates each
                // one in front, so pieces that were pushed earlier stay on the left.
                while (!stack.isEmpty() && stack.peek().size() < minLength) {
                    left = m9.a0_2(stack.pop(), left)
                }
                var rope = m9.a0_2(left, byteString)
                // The joined rope keeps absorbing stack entries while they are shorter than its
                // own next threshold, recomputed from rope.b each time, and stops at the first
                // entry that is long enough.
                while (!stack.isEmpty()) {
                    val ropeMinLengths = m9.a0_2.m
                    var ropeDepth = Arrays.binarySearch(ropeMinLengths, rope.b)
                    if (ropeDepth < 0) {
                        ropeDepth = -(ropeDepth + 1) - 1
                    }
                    val ropeNextMinLength = ropeMinLengths[ropeDepth + 1]
                    if (stack.peek().size() >= ropeNextMinLength) {
                        break
                    }
                    rope = m9.a0_2(stack.pop(), rope)
                }
                stack.push(rope)
                return
            }
            stack.push(byteString)
            return
        }
        // Any piece for which i() is false must be an m9.a0_2; other types are rejected with
        // IllegalArgumentException.
        if (byteString !is m9.a0_2) {
            val typeName = byteString.javaClass.toString()
            val message = androidx.compose.ui.focus.a_2.o(
                StringBuilder(typeName.length + 49),
                "Has a new type of ByteString been created? Found ", typeName
            )
            throw IllegalArgumentException(message)
        }
        // c is visited before d, so pieces reach the stack in their original order; recursion
        // depth grows with the nesting of the pieces.
        balance(byteString.c)
        balance(byteString.d)
    }

    fun findClass(request: v8.l): n8.o? {
        val classId = request.a
        val packageName = classId.a
        // Dots in the relative name become '$'. With package "a.b" and relative name
        // "Outer.Inner", the name passed on is "a.b.Outer$Inner"; when c() holds for the package,
        // no prefix is added.
        val relativeName = qa.w.B0(classId.b.a.a, '.', '$')
        val className = if (!packageName.a.c()) "${packageName.a.a}.$relativeName" else relativeName
        val javaClass = c2.a_2.V(delegate as ClassLoader, className)
        // A null from V yields null instead of an exception.
        if (javaClass != null) {
            return n8.o(javaClass)
        }
        return null
    }

    override fun lock() {
        (delegate as ReentrantLock).lock()
    }

    fun getPresentation(): od.v {
        // The current value held by the view model must be an hd.v0_2, or the cast throws.
        return ((delegate as EpubNavigatorFragment).g().i.a.value as hd.v0_2).p
    }

    fun dispatchTap(target: nd.b_2, event: fd.t): Boolean {
        val fragment = delegate as EpubNavigatorFragment
        val inputListener = fragment.v_2
        // With no current page fragment, the point is forwarded unchanged. Otherwise a y of 100
        // with a paddingTop of 24 becomes 124.
        var point = event.b
        val pageFragment: R2EpubPageFragment? = fragment.d()
        if (pageFragment != null) {
            val containerView: View = pageFragment.c
            val paddingTop = containerView.paddingTop
            // Shift the point below the page's top padding
            point = PointF(point.x, point.y + paddingTop)
        }
        return inputListener.a(nd.c(target, point, event.d))
    }

    /**
     * webView is not used. An hd.h state is always reset to hd.j_2.d, an hd.i state only when its
     * target e accepts the link's href, and any other state is kept; n() then runs in every case.
     */
    fun handleLinkActivation(webView: R2BasicWebView, link: sd.u) {
        val fragment = delegate as EpubNavigatorFragment
        var pendingState: hd.i? = null
        val href = sd.u.c(link, null, 3)
        val state = fragment.l
        if (state !is hd.h) {
            if (state is hd.i) {
                pendingState = state
            }
            if (pendingState != null) {
                val target = pendingState.d
                if (target != null && target.e(href)) {
                    fragment.l = hd.j_2.d
                }
            }
        } else {
            fragment.l = hd.j_2.d
        }
        fragment.n()
    }

    /**
     * Both branches return the incoming insets, so the caller sees nothing consumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            3 -> {
                val appBarLayout = delegate as AppBarLayout
                // The AppBarLayout keeps insets only when it fits system windows; otherwise it
                // stores null. The draw flag and a new layout are applied only when the stored
                // value actually changes.
                val newInsets = if (appBarLayout.fitsSystemWindows) insets else null
                if (!ObjectsCompat.equals(appBarLayout.l_2, newInsets)) {
                    appBarLayout.l_2 = newInsets
                    appBarLayout.setWillNotDraw(!(appBarLayout.C != null && appBarLayout.topInset > 0))
                    appBarLayout.requestLayout()
                }
                return insets
            }

            else -> {
                val target = delegate as o3.g_2
                // Only the bottom, left and right insets are copied, and e() is then called so the
                // target can act on them.
                target.l = insets.systemWindowInsetBottom
                target.m_2 = insets.systemWindowInsetLeft
                target.n = insets.systemWindowInsetRight
                target.e()
                return insets
            }
        }
    }

    /**
     * Two scripts are queued in order: first the CSS properties taken from the two settings parts,
     * then the template registration followed by one block for each decoration group.
     */
    fun injectDecorations(webView: R2BasicWebView, link: sd.u) {
        val fragment = delegate as EpubNavigatorFragment
        val viewModel = fragment.g()
        val scripts = t7.a_2.r()
        val runner = hd.f0_2(webView)
        val settings = viewModel.k.value as id.v
        val cssProperties = e7.l0_2.g0(settings.b.c(), settings.c_2.c())
        scripts.add(hd.g0_2("readium.setCSSProperties(" + JSONObject(e7.l0_2.m0(cssProperties)) + ");", runner))
        val templates = viewModel.e_2
        val templatesJson = templates.a().toString()
        // Each two-character backslash-n sequence in the templates JSON becomes a space before the
        // JSON is wrapped in the call.
        var script: String = android.support.v4.media.f_2.l(
            "readium.registerDecorationTemplates(", qa.w.C0(templatesJson, "\\n", " "),
            ");\n"
        )
        for (entry in viewModel.l.entries) {
            val group = entry.key as String
            val decorations = entry.value as List<*>
            // Only the decorations that belong to the loaded resource
            val linkDecorations = ArrayList<Any?>()
            for (decoration in decorations) {
                // The link's href is computed again for every decoration; only decorations whose
                // locator href equals it are kept.
                if ((decoration as fd.j_2).b.a == sd.u.c(link, null, 3)) {
                    linkDecorations.add(decoration)
                }
            }
            val changes = ArrayList<Any?>(e7.x.g0(linkDecorations, 10))
            for (decoration in linkDecorations) {
                changes.add(fd.k_2(decoration as fd.j_2))
            }
            // A group for which L returns null adds nothing, and the script stays as built so far.
            val groupScript = com.bumptech.glide.e.L(changes, group, templates) ?: continue
            script = androidx.compose.foundation.e0_2.s(script, groupScript, "\n")
        }
        scripts.add(hd.g0_2(script, runner))
        // Each script is passed to the fragment's p in the order produced by i over the list.
        val iterator = t7.a_2.i(scripts).iterator()
        while (iterator.hasNext()) {
            fragment.p(iterator.next() as hd.g0_2)
        }
    }

    fun handle(point: PointF): Boolean {
        return (delegate as EpubNavigatorFragment).v_2.b(nd.i(point))
    }

    fun renderClass(klass: k8.z, builder: StringBuilder): Any {
        val renderer = delegate as n9.i
        val options = renderer.d_2
        // Enum entries skip visibility here and, further down, type parameters, the primary
        // constructor and supertypes.
        val isEnumEntry = klass.getKind() == h8.g_2.ENUM_ENTRY
        // When t() holds, annotations, modifiers and the keyword are all skipped and only the name
        // parts below are written.
        if (!renderer.t()) {
            renderer.E(klass.H(), builder)
            renderer.A(builder, klass, null)
            if (!isEnumEntry) {
                renderer.h0(klass.getVisibility(), builder)
            }
            // The modality is left out for an interface that is ABSTRACT and for a kind where a()
            // holds that is FINAL.
            if ((klass.getKind() != h8.g_2.INTERFACE || klass.j() != h8.z.ABSTRACT) &&
                (!klass.getKind().a() || klass.j() != h8.z.FINAL)
            ) {
                renderer.N(klass.j(), builder, n9.i.x(klass))
            }
            renderer.M(klass, builder)
            renderer.P("inner", builder, renderer.s().contains(n9.j_2.INNER) && klass.isInner())
            renderer.P("data", builder, renderer.s().contains(n9.j_2.DATA) && klass.j0())
            renderer.P("inline", builder, renderer.s().contains(n9.j_2.INLINE) && klass.isInline())
            renderer.P("value", builder, renderer.s().contains(n9.j_2.VALUE) && klass.isValue())
            renderer.P("fun", builder, renderer.s().contains(n9.j_2.FUN) && klass.N())
            // Type aliases and companion objects get fixed keywords; any other class uses its
            // kind's ordinal, and an ordinal outside 0 to 5 throws d7.g_2.
            val keyword = if (klass is h8.r0_2) {
                "typealias"
            } else if (klass.M()) {
                "companion object"
            } else {
                when (klass.getKind().ordinal) {
                    0 -> "class"
                    1 -> "interface"
                    2 -> "enum class"
                    3 -> "enum entry"
                    4 -> "annotation class"
                    5 -> "object"
                    else -> throw d7.g_2(1)
                }
            }
            builder.append(renderer.K(keyword))
        }
        // When k(klass) holds, the companion text and owner name are written only under option 31,
        // and the class's own name is written only when w() holds or the name differs from
        // l9.g_2.b.
        if (!o9.e.k(klass)) {
            if (!renderer.t()) {
                n9.i.X(builder)
            }
            renderer.Q(klass, builder, true)
        } else {
            if (options.G.getValue(options, n9.m.Y[31]) as Boolean) {
                if (renderer.t()) {
                    builder.append("companion object")
                }
                n9.i.X(builder)
                val containingDeclaration = klass.e_3()
                if (containingDeclaration != null) {
                    builder.append("of ")
                    builder.append(renderer.o(containingDeclaration.getName(), false))
                }
            }
            if (renderer.w() || klass.getName() != l9.g_2.b) {
                if (!renderer.t()) {
                    n9.i.X(builder)
                }
                builder.append(renderer.o(klass.getName(), true))
            }
        }
        if (!isEnumEntry) {
            val typeParameters = klass.i()
            renderer.d0(builder, typeParameters, false)
            renderer.C(klass, builder)
            // A primary constructor is written inline only for kinds where a() is false and only
            // when option 7 is on.
            if (!klass.getKind().a() && options.i.getValue(options, n9.m.Y[7]) as Boolean) {
                val primaryConstructor = klass.o()
                if (primaryConstructor != null) {
                    builder.append(" ")
                    renderer.A(builder, primaryConstructor, null)
                    val constructor = primaryConstructor as k8.t
                    renderer.h0(constructor.getVisibility(), builder)
                    builder.append(renderer.K("constructor"))
                    renderer.g0(builder, constructor.r(), primaryConstructor.P())
                }
            }
            // Supertypes are skipped under option 22 or when E holds for h(); a single supertype
            // for which x holds is also left out.
            if (!(options.x.getValue(options, n9.m.Y[22]) as Boolean) && !e8.i.E(klass.h())) {
                val supertypes = klass.d().getSupertypes()
                if (!supertypes.isEmpty() &&
                    (supertypes.size != 1 || !e8.i.x(supertypes.iterator().next() as ca.c0_2))
                ) {
                    n9.i.X(builder)
                    builder.append(": ")
                    e7.a0_2.Q0(supertypes, builder, ", ", null, null, n9.h(renderer, 1), 60)
                }
            }
            renderer.i0(typeParameters, builder)
        }
        return d7.f0_2.a
    }

    fun renderFunction(descriptor: h8.v, builder: StringBuilder) {
        val renderer = delegate as n9.i
        val options = renderer.d_2
        // When t() holds, only the name, value parameters, receiver parts and return type are
        // written.
        if (!renderer.t()) {
            val properties = n9.m.Y
            // Option 5 suppresses annotations and modifiers, but the "fun" text and type
            // parameters are still written.
            if (!(options.g.getValue(options, properties[5]) as Boolean)) {
                renderer.E(descriptor.Z(), builder)
                renderer.A(builder, descriptor, null)
                renderer.h0(descriptor.getVisibility(), builder)
                renderer.O(descriptor, builder)
                if (options.T.getValue(options, properties[44]) as Boolean) {
                    renderer.M(descriptor, builder)
                }
                renderer.T(descriptor, builder)
                if (options.T.getValue(options, properties[44]) as Boolean) {
                    // A modifier inherited from an overridden function is only repeated when forced
                    val renderOperator = descriptor.isOperator() &&
                        (descriptor.g().none { (it as h8.v).isOperator() } ||
                            options.O.getValue(options, n9.m.Y[39]) as Boolean)
                    val renderInfix = descriptor.isInfix() &&
                        (descriptor.g().none { (it as h8.v).isInfix() } ||
                            options.O.getValue(options, n9.m.Y[39]) as Boolean)
                    renderer.P("tailrec", builder, descriptor.n())
                    renderer.P("suspend", builder, descriptor.isSuspend())
                    renderer.P("inline", builder, descriptor.isInline())
                    renderer.P("infix", builder, renderInfix)
                    renderer.P("operator", builder, renderOperator)
                } else {
                    renderer.P("suspend", builder, descriptor.isSuspend())
                }
                renderer.L(descriptor, builder)
                if (renderer.w()) {
                    if (descriptor.d0()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (descriptor.g0()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            builder.append(renderer.K("fun"))
            builder.append(" ")
            renderer.d0(builder, descriptor.getTypeParameters(), true)
            renderer.V(descriptor, builder)
        }
        renderer.Q(descriptor, builder, true)
        renderer.g0(builder, descriptor.r(), descriptor.P())
        renderer.W(descriptor, builder)
        val returnType = descriptor.getReturnType()
        val properties = n9.m.Y
        // Option 10 drops the return type entirely. Option 9 forces it, and otherwise it is left
        // out when D holds for the return type and e8.o.d.
        if (!(options.l.getValue(options, properties[10]) as Boolean)) {
            if (!(options.k.getValue(options, properties[9]) as Boolean) && returnType != null) {
                if (!e8.i.D(returnType, e8.o.d)) {
                    builder.append(": ")
                    builder.append(if (returnType == null) "[NULL]" else renderer.Y(returnType))
                }
            } else {
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else renderer.Y(returnType))
            }
        }
        renderer.i0(descriptor.getTypeParameters(), builder)
    }

    fun renderAccessor(accessor: k8.g0_2, builder: StringBuilder, accessorKind: String) {
        val renderer = delegate as n9.i
        val options = renderer.d_2
        // Option 32's ordinal picks the form: 0 writes, for a getter, "getter for " and then the
        // property, 1 renders the accessor as a function, 2 writes nothing, and any other ordinal
        // throws d7.g_2.
        when ((options.H.getValue(options, n9.m.Y[32]) as n9.r).ordinal) {
            0 -> {
                renderer.M(accessor, builder)
                builder.append(accessorKind + " for ")
                n9.i.p(renderer, accessor.s0(), builder)
            }

            1 -> renderFunction(accessor, builder)

            2 -> return

            else -> throw d7.g_2(1)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 7 gets a custom form: the fragment followed by the key set of the map read
            // through O.
            7 -> {
                val packageFragment = delegate as z8.p
                "$packageFragment: " + (y7.k0_2.O(packageFragment.n, z8.p.r[0]) as Map<*, *>).keys
            }

            else -> super.toString()
        }
    }

    override fun u(typeface: Typeface) {
        val textHelper = delegate as f_2
        // l(false) is called only when z reports true for the new typeface.
        if (textHelper.z(typeface)) {
            textHelper.l(false)
        }
    }

    /**
     * As with any ReentrantLock, only the thread holding the lock may call this, or
     * IllegalMonitorStateException is thrown.
     */
    override fun unlock() {
        (delegate as ReentrantLock).unlock()
    }

    /**
     * delegate is not used; the result depends only on the arguments and the fixed 0.
     */
    override fun x(assetManager: AssetManager, path: String): com.bumptech.glide.load.data.e {
        return com.bumptech.glide.load.data.k_2(assetManager, path, 0)
    }
}
