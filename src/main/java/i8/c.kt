package i8

/** An annotation read from a class file: its class's [type], its arguments by name, its [source]. */
class c(val type: Any?, val arguments: Map<l9.e?, q9.g_2>, val source: h8.o0)
