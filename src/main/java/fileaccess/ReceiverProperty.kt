/*
 * Property reference bound to a receiver. Kind 0 reads a FileResource's randomAccessFile, and any
 * other kind returns the receiver's simple class name.
 */
package fileaccess

import kotlin.jvm.internal.PropertyReference0Impl

class ReceiverProperty(flags: Int, receiver: Any, owner: Class<*>, name: String, signature: String, private val kind: Int) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = when (kind) {
        0 -> (receiver as FileResource).randomAccessFile
        else -> receiver.javaClass.simpleName
    }
}
