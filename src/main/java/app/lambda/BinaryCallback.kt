package app.lambda

/** A two-argument function (a suspending predicate takes its value and continuation). */
typealias BinaryCallback = Function2<Any?, Any?, Any?>
