package app.internal

import app.descriptor.BuiltDescriptor
import app.descriptor.Descriptor
import app.descriptor.DescriptorKind

/** An enum's descriptor: one element per constant, [size] of them expected. */
class EnumTypeDescriptor(serialName: String, val size: Int) : BuiltDescriptor(serialName, DescriptorKind.ENUM)

/** Serializes an enum's [values]; [descriptorOverride], when given, describes it instead of one built from them. */
class EnumTypeSerializer(val values: Array<out Enum<*>>, val descriptorOverride: Descriptor?)
