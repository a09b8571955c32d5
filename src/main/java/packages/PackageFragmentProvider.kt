package packages

/** kotlin-reflect's PackageFragmentProvider under the app's name. */
typealias PackageFragmentProvider = kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
