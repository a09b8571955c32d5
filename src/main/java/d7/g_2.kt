package d7

/** Kotlin's NoWhenBranchMatchedException under its optimised name. */
class g_2(kind: Int) : RuntimeException()
