package aa

import app.importer.AnnotationArgumentsVisitor

/** Visits the elements of the array argument [name] of [outer], an annotation [loader] reads. */
class m(val loader: e9.e, val name: l9.e?, val outer: AnnotationArgumentsVisitor) : e9.o
