package constants

/** kotlin-reflect's class literal argument value. */
typealias ClassLiteral = kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
