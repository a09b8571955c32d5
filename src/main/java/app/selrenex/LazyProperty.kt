/*
 * Exposes a property's getter and delegate through values built from LazyInitializer with indices
 * 0 and 1; getter, invoke and caller all read getterLazy, so they share one KPropertyGetterImpl.
 */
package app.selrenex

open class LazyProperty(
    container: MemberOwner,
    signature: String,
    boundReceiver: Any?,
    kmProperty: q8.d1_2,
) : PropertyDescriptorInfo(container, signature, boundReceiver, kmProperty),
    y7.t {
    val getterLazy: d7.j_2<KPropertyGetterImpl> = oa.f_2.V(
        d7.k_2.PUBLICATION,
        LazyInitializer(this, 0),
    )
    val delegateLazy: d7.j_2<Any?> = oa.f_2.V(d7.k_2.PUBLICATION, LazyInitializer(this, 1))
    final override val getter: y7.s_2<*>
        get() = getterLazy.value
    final override val delegate: Any?
        get() = delegateLazy.value

    final override fun invoke(): Any? {
        return getterLazy.value.call()
    }

    final override fun caller(): PropertyAccessor {
        return getterLazy.value
    }
}
