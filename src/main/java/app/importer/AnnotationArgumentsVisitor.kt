/*
 * Visits an annotation's arguments, stores each one as a constant value keyed by argument name in
 * the store map, and when the visit ends adds the finished annotation to the target list. The
 * fields are set by whoever builds the visitor and must hold the expected types, because each use
 * casts them. A nested annotation gets a child visitor from the host's r call, which is wrapped
 * together with this visitor and the argument name.
 */
package app.importer

// Collects the arguments of an annotation read from a class file.
class AnnotationArgumentsVisitor : e9.n {

    @JvmField
    var host: Any? = null

    @JvmField
    var store: Any? = null

    @JvmField
    var resolver: Any? = null

    @JvmField
    var provider: Any? = null

    @JvmField
    var lookup: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var source: Any? = null

    /**
     * A repeated name replaces the earlier value.
     */
    fun setArgument(name: l9.e?, value: q9.g_2) {
        (store as HashMap<l9.e?, q9.g_2>)[name] = value
    }

    /**
     * The annotation is dropped when loader.m returns true for its class, or for the class literal
     * in the "value" argument of d8.b_2.b. Otherwise it is added to target with the collected
     * arguments.
     */
    override fun k() {
        // The casts throw if a field was left unset or holds another type.
        val loader = resolver as e9.e
        val annotationClassId = lookup as l9.b_2
        val arguments = store as HashMap<l9.e?, q9.g_2>
        var skip = false
        if (annotationClassId == d8.b_2.b) {
            val value = arguments[l9.e.e("value")] as? q9.t
            if (value != null) {
                val classLiteral = value.a as? q9.r
                if (classLiteral != null) {
                    skip = loader.m(classLiteral.a.a)
                }
            }
        }
        if (skip || loader.m(annotationClassId)) {
            return
        }
        (target as MutableList<i8.c>).add(i8.c((provider as h8.f_2).h(), arguments, source as h8.o0))
    }

    /**
     * Each visit method turns its argument into a stored value and records it under the name
     * through setArgument.
     */
    override fun l(name: l9.e?, value: Any?) {
        setArgument(name, e9.e.a(host as e9.e, name, value))
    }

    override fun m(name: l9.e?, enumClassId: l9.b_2, enumEntryName: l9.e) {
        setArgument(name, q9.i(enumClassId, enumEntryName))
    }

    override fun w(name: l9.e?, value: q9.f_2) {
        setArgument(name, q9.t(value))
    }

    override fun y(classId: l9.b_2, name: l9.e?): e9.n {
        // The nested annotation's arguments are collected into this new list.
        val arguments = ArrayList<i8.c>()
        val loader = host as e9.e
        // Throws if loader.r returns null.
        val visitor: AnnotationArgumentsVisitor = loader.r(classId, h8.o0.e_2, arguments)!!
        return b5.d(visitor, this, name, arguments)
    }

    override fun z(name: l9.e?): e9.o = aa.m(host as e9.e, name, this)

}
