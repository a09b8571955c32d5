/*
 * Abstract markup tree that a text walk visits. Every node exposes its parent, its children by
 * index and its next sibling, and gets onExit when the walk leaves it. Elements add a block flag,
 * tag flags and a child list. Text nodes give their raw text, which appendNormalisedText folds
 * into a shared StringBuilder.
 */
package nodes

import markup.NodeFlags

/** A node of a markup tree. */
abstract class StreamFactory {
    abstract val parent: StreamFactory?

    abstract fun childCount(): Int

    /**
     * Valid indexes run from 0 to childCount() - 1; subclasses decide what happens outside that
     * range.
     */
    abstract fun child(index: Int): StreamFactory

    abstract fun nextSibling(): StreamFactory?

    /** Called when a walk leaves this node. */
    open fun onExit() {
    }
}

/** A text node. */
abstract class TextNode : StreamFactory() {
    abstract fun text(): String

    companion object {
        /** Whether [sb] ends in a space. */
        @JvmStatic
        fun lastCharIsWhitespace(sb: StringBuilder): Boolean = sb.isNotEmpty() && sb[sb.length - 1] == ' '
    }
}

/** An element: its tag's flags and block-ness, and its children. */
abstract class Element : StreamFactory() {
    abstract val isBlock: Boolean

    abstract val flags: NodeFlags

    abstract val children: List<StreamFactory>

    abstract fun tagIs(name: String): Boolean

    companion object {
        /** Appends [node]'s text with each run of whitespace as one space, none at the start of a space. */
        @JvmStatic
        fun appendNormalisedText(sb: StringBuilder, node: TextNode) {
            // Seeds the state from the builder's last char, so a space already written swallows
            // leading whitespace. Only ' ' counts there, not a tab or a newline.
            var lastWasWhite = TextNode.lastCharIsWhitespace(sb)
            for (c in node.text()) {
                // For example, sb "ab " with text "  c\n d" gives "ab c d". Trailing whitespace
                // leaves exactly one trailing space, and empty text appends nothing.
                if (c.isWhitespace()) {
                    if (!lastWasWhite) sb.append(' ')
                    lastWasWhite = true
                } else {
                    sb.append(c)
                    lastWasWhite = false
                }
            }
        }
    }
}
