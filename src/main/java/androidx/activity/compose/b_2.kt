package androidx.activity.compose

/** The callers' name for CallbackAdapter (variant 15/17: fragment results, 18: chat history paging). */
typealias b_2 = CallbackAdapter
