package h8

/** Where a declaration was read from; [e_2] when nothing tells. */
interface o0 {
    companion object {
        @JvmField
        val e_2: o0 = object : o0 {}
    }
}
