/*
 * Short aliases that expose kotlin-reflect's name classes to this package.
 */
package names

typealias ClassId = kotlin.reflect.jvm.internal.impl.name.ClassId
typealias Name = kotlin.reflect.jvm.internal.impl.name.Name
