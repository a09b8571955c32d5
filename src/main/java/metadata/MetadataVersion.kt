/*
 * Gives kotlin-reflect's internal MetadataVersion a short name in this package.
 */
package metadata

typealias MetadataVersion = kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
