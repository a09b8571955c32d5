package y9

/** kotlin-reflect's deserialization components: what deserializing binary classes needs, gathered. */
class j_2(
    @JvmField val storageManager: ba.m,
    @JvmField val moduleDescriptor: k8.a0_2,
    @JvmField val classDataFinder: Any?,
    @JvmField val annotationAndConstantLoader: e9.e,
    @JvmField val packageFragmentProvider: y8.d,
    @JvmField val errorReporter: Any?,
    @JvmField val deserializer: Any?,
    @JvmField val fictitiousClassDescriptorFactories: List<*>,
    @JvmField val notFoundClasses: aa.m,
    @JvmField val additionalClassPartsProvider: j8.b_2,
    @JvmField val platformDependentDeclarationFilter: j8.d,
    @JvmField val extensionRegistryLite: Any?,
    @JvmField val kotlinTypeChecker: da.k_2,
    @JvmField val samConversionResolver: Any?,
    @JvmField val typeAttributeTranslators: List<*>,
    @JvmField val configuration: Any?
)

/** The deserialization configuration. */
object k_2 {
    /** The default one. */
    @JvmField
    val f: Any = Any()
}
