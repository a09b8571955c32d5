package visitors

import binary.AnnotationArgumentVisitor
import binary.AnnotationArrayVisitor

/** Collects an array argument's elements for [owner]; [kind] tells which argument. */
class ArrayCollector(@JvmField val owner: AnnotationArgumentVisitor, @JvmField val kind: Int) : AnnotationArrayVisitor
