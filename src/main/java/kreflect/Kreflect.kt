// kotlin.reflect's types under the app's names, as com.bumptech.glide.d makes types and looks up classes.
package kreflect

/**
 * Star-projected, so it stands for a reference to any class.
 */
typealias ClassReference = kotlin.reflect.KClass<*>

typealias Classifier = kotlin.reflect.KClassifier

/**
 * A pair of variance and type; kotlin.reflect's star projection has both set to null.
 */
typealias TypeArgumentSpec = kotlin.reflect.KTypeProjection

typealias VarianceSpec = kotlin.reflect.KVariance

typealias Visibility = kotlin.reflect.KVisibility
