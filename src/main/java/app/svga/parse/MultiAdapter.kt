/*
 * Packs several unrelated behaviours into one class: each interface method casts delegate to the
 * type it needs, and apply also branches on kind. It adapts value mappers and zip combiners,
 * reports an extended floating action button's collapsed size and padding as layout values, and
 * appends text to a StringBuilder while a node traversal calls visitStart and visitEnd. It also
 * reads bytes by launching a task on the IO dispatcher and resolves class descriptors from a
 * package fragment provider. A caller must build it with a delegate of the type the called method
 * casts to, or the cast throws ClassCastException.
 */
package app.svga.parse

import android.view.ViewGroup
import app.events.EventConfig
import app.io.Resource
import app.reader.SuspendTask
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import collections.CollectionUtils
import collections.EmptyValue
import collections.MapUtils
import coroutines.Dispatch
import descriptors.ContainerDeclarationDescriptor
import functions.ValueMapper
import iterables.IterableWrapper
import java.util.ArrayDeque
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import reflect.JavaClassRef
import lookup.LookupLocation
import strings.Whitespace
import nodes.Element
import nodes.StreamFactory
import nodes.TextNode
import zip.Zipper
import markup.NodeFlags
import bytes.ByteSource
import launcher.CoroutineLauncher
import mappers.Mapper
import sizing.SizeProvider
import layout.LayoutProvider
import transforms.Transform
import transforms.TypeHandle
import packages.PackageFragmentProvider
import traversal.NodeVisitor
import fragments.LazyPackageFragment
import combine.Combiner

class MultiAdapter(@JvmField var delegate: Any?, @JvmField val kind: Int) : ByteSource, ValueMapper, SizeProvider,
    LayoutProvider, NodeVisitor, Combiner {
    constructor(resource: Resource) : this(resource, 12)

    constructor(packageFragmentProvider: PackageFragmentProvider) : this(packageFragmentProvider, 5)

    /**
     * The kind-only constructor makes its own delegate: kind 14 runs MapUtils.init and then builds
     * an EventConfig, kind 11 leaves delegate null, and any other kind gets an empty ArrayDeque.
     */
    constructor(kind: Int) : this(
        when (kind) {
            14 -> {
                MapUtils.init()
                EventConfig(false, false, false, null, null, null, EmptyValue.INSTANCE)
            }
            11 -> null
            else -> ArrayDeque<Any>()
        }, kind
    )

    /**
     * Kind 2 treats delegate as a ValueMapper and wraps its Iterable result in an IterableWrapper;
     * every other kind treats delegate as a Zipper and passes t to its combiner as a one-element
     * array.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            2 -> {
                val apply = (delegate as ValueMapper).apply(t)
                // The null check runs before the cast to Iterable, so a null result throws
                // NullPointerException with this message instead of failing the cast.
                Objects.requireNonNull(apply, "The mapper returned a null Iterable")
                IterableWrapper(apply as Iterable<*>, 6)
            }
            else -> {
                val apply = (delegate as Zipper).combiner.apply(arrayOf(t))
                Objects.requireNonNull(apply, "The combiner returned a null value")
                apply
            }
        }
    }

    /**
     * t1 is ignored; only t2 goes through the delegate Mapper.
     */
    override fun combine(t1: Any?, t2: Any?): Any? = (delegate as Mapper).apply(t2)
    /**
     * Width and height both come from collapsedSize, so the params always describe a square.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val button = delegate as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    override fun getHeight(): Int = (delegate as ExtendedFloatingActionButton).collapsedSize

    override fun getWidth(): Int = (delegate as ExtendedFloatingActionButton).collapsedSize

    /**
     * Both paddings report the same collapsedPadding.
     */
    override fun getPadding(): Int = (delegate as ExtendedFloatingActionButton).collapsedPadding

    override fun getInnerPadding(): Int = (delegate as ExtendedFloatingActionButton).collapsedPadding

    /**
     * Text nodes are appended normalised; an element adds at most one separating space, and only
     * when the builder already holds text, so output never starts with a space added here.
     */
    override fun visitStart(node: StreamFactory, depth: Int) {
        val sb = delegate as StringBuilder
        when (node) {
            is TextNode -> Element.appendNormalisedText(sb, node)
            is Element -> {
                if (sb.isNotEmpty()) {
                    if (node.isBlock || node.tagIs("br")) {
                        if (!TextNode.lastCharIsWhitespace(sb)) sb.append(' ')
                    } else if (node.flags.has(1024) && node.children.size > 0) {
                        // Walk the subtree looking for any text that is not blank
                        val hasNonWhitespaceText = AtomicBoolean(false)
                        var x: StreamFactory? = node
                        // Counts levels below node, so the climb loop stops at node and never
                        // leaves the subtree.
                        var origDepth = 0
                        while (x != null) {
                            var step = 1
                            if (x is TextNode && !Whitespace.isBlank(x.text())) {
                                hasNonWhitespaceText.set(true)
                                step = 5
                            }
                            if (step == 5) break
                            // Depth-first: descend into the first child before trying siblings.
                            if (step == 1 && x.childCount() > 0) {
                                x = x.child(0)
                                ++origDepth
                                continue
                            }
                            while (x!!.nextSibling() == null && origDepth > 0) {
                                if (step == 1 || step == 2) step = 1
                                val parent = x.parent
                                --origDepth
                                if (step == 4) x.onExit()
                                step = 1
                                x = parent
                            }
                            if (step == 1 || step == 2) step = 1
                            // Reaching node again means every descendant was checked without
                            // finding visible text.
                            if (x === node) break
                            val next = x!!.nextSibling()
                            if (step == 4) x.onExit()
                            x = next
                        }
                        // An all-blank subtree adds no space.
                        if (!hasNonWhitespaceText.get()) return
                        if (!TextNode.lastCharIsWhitespace(sb)) sb.append(' ')
                    }
                }
            }
        }
    }

    /**
     * After an element closes, a space is added only if the element has flag 1024, has bit 4 set,
     * or has a direct block child, and the next sibling is text or an element with bit 4 clear.
     */
    override fun visitEnd(node: StreamFactory, depth: Int) {
        val sb = delegate as StringBuilder
        if (node is Element) {
            val flags: NodeFlags = node.flags
            val next: StreamFactory? = node.nextSibling()
            if (!flags.has(1024) && (flags.bits and 4) == 0) {
                var hasBlockChild = false
                for (index in 0 until node.children.size) {
                    val child = node.child(index)
                    if (child is Element && child.isBlock) {
                        hasBlockChild = true
                        break
                    }
                }
                // Only direct children are checked, not deeper descendants.
                if (!hasBlockChild) return
            }
            if (next !is TextNode) {
                // No next sibling, or a next element with bit 4 set, adds no space.
                if (next !is Element || (next.flags.bits and 4) != 0) return
            }
            if (!TextNode.lastCharIsWhitespace(sb)) sb.append(' ')
        }
    }

    /**
     * The result of the delegate Transform must be an Iterable, or the cast throws.
     */
    override fun iterate(t: Any?): Iterable<*> = (delegate as Transform).invoke(t as TypeHandle) as Iterable<*>

    override fun read(): ByteArray {
        // Wraps this adapter in a task with tag 22, runs it through launchBlocking on Dispatch.IO,
        // and casts the result to ByteArray.
        val task = SuspendTask(22, this, null)
        return CoroutineLauncher.launchBlocking(Dispatch.IO, task) as ByteArray
    }

    /**
     * Resolves recursively: for a nested class C in B in A, A is found through the package
     * fragment, then B in A's inner scope, then C in B's; a null at any level yields null.
     */
    fun resolveDescriptor(javaClass: JavaClassRef): ContainerDeclarationDescriptor? {
        val fqName = javaClass.fqName()
        val declaringClass = javaClass.raw.declaringClass
        val outerClass = if (declaringClass != null) JavaClassRef(declaringClass) else null
        when {
            // The outer-class branch wins over the fqName branch, so only top-level classes reach
            // the package lookup.
            outerClass != null -> {
                val outerDescriptor = resolveDescriptor(outerClass)
                val scope = outerDescriptor?.innerScope()
                val descriptor = scope?.resolveClass(javaClass.classId(), LookupLocation.FROM_JAVA_LOADER)
                // A found classifier that is not a ContainerDeclarationDescriptor becomes null.
                return descriptor as? ContainerDeclarationDescriptor
            }
            fqName != null -> {
                val fragment =
                    CollectionUtils.firstOrNull((delegate as PackageFragmentProvider).getPackageFragments(fqName.parent())) as LazyPackageFragment?
                if (fragment != null) {
                    val resolver = fragment.context.resolver
                    return resolver.resolveClass(javaClass.classId(), javaClass)
                }
                return null
            }
            else -> return null
        }
    }
}
