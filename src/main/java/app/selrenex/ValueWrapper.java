/*
 * An interface used as a type for calendar systems that also hosts static helpers for reflected
 * properties, annotation visiting and license observation.
 */
package app.selrenex;

/** A calendar system (ConstantZone is one); only used as a type. */
public interface ValueWrapper {

    /** The receiver bound to a property (com.bumptech.glide.d). */
    static Object boundReceiver(PropertyHolder.Descriptor descriptor) {
        // These static forwarders let Java callers reach the holder's members through this
        // interface.
        return descriptor.boundReceiver();
    }

    static boolean isBound(PropertyHolder holder) {
        return holder.isBound();
    }

    /** Passes each argument of [annotation] (of [type]) to [visitor], then ends it. */
    static void visitAnnotation(kotlinclass.AnnotationArgumentVisitor visitor, java.lang.annotation.Annotation annotation, Class<?> type) {
        // getDeclaredMethods lists the annotation type's elements, in no guaranteed order; each
        // one is invoked on the annotation to get its value.
        for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
            try {
                visitor.visit(method.getName(), method.invoke(annotation));
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown unchecked, so the visit stops before visitEnd
                // is called.
                throw new IllegalStateException(e);
            }
        }
        visitor.visitEnd();
    }

    /**
     * Calls observer with the license's validated documents and error as validation reports them;
     * a license source keeps none of its own (NullLicenseSource), so nothing is reported here.
     */
    static void observe(Object license, app.lcp.ObservePolicy policy,
            kotlin.jvm.functions.Function2<Object, Object, kotlin.Unit> observer) {
    }
}
