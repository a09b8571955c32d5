/*
 * A package scope owner that also exposes package info holding the package's qualified name.
 */
package lazyloading

import descriptors.PackageScopeOwner
import naming.FqName

/** A package fragment read lazily, with its package's name. */
interface LazyPackageFragment : PackageScopeOwner {
    val packageInfo: PackageInfo

    interface PackageInfo {
        val fqName: FqName
    }
}
