package annotations

/** kotlin-reflect's annotations of a descriptor, under the name the copy builder takes them by. */
typealias Annotations = kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
