/*
 * Static bridges, callable from Java, between Kotlin class references and Java Class objects, and
 * from an annotation instance to its Kotlin class.
 */
package kreflect

object ReflectionUtils {
    @JvmStatic
    fun javaClassOf(klass: ClassReference): Class<*> = klass.java

    @JvmStatic
    fun kotlinClassOf(jClass: Class<*>): ClassReference = jClass.kotlin

    @JvmStatic
    fun annotationClassOf(annotation: Annotation): ClassReference = annotation.annotationClass
}
