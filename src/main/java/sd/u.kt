package sd

/** A link of the publication, to the resource at [a]. */
class u(@JvmField val a: String) {
    companion object {
        /** The href of [link]: relative to [base] when given ([mask] says which were given). */
        @JvmStatic
        fun c(link: u, base: String?, mask: Int): String = if (base == null) link.a else base + link.a
    }
}
