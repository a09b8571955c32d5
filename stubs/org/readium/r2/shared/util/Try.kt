// Replaces Readium's org.readium.r2.shared.util.Try (readium kotlin-toolkit, not served here):
// the result of an operation, either a Success or a Failure.
package org.readium.r2.shared.util

sealed class Try<out S, out F> {

    class Success<out S, out F>(val value: S) : Try<S, F>()

    class Failure<out S, out F>(val value: F) : Try<S, F>()

    val isSuccess: Boolean get() = this is Success

    val isFailure: Boolean get() = this is Failure

    fun getOrNull(): S? = (this as? Success)?.value

    fun failureOrNull(): F? = (this as? Failure)?.value

    inline fun <R> map(transform: (S) -> R): Try<R, F> = when (this) {
        is Success -> Success(transform(value))
        is Failure -> Failure(value)
    }

    companion object {
        fun <S> success(value: S): Try<S, Nothing> = Success(value)

        fun <F> failure(value: F): Try<Nothing, F> = Failure(value)
    }
}

inline fun <S, F> Try<S, F>.getOrElse(onFailure: (F) -> S): S = when (this) {
    is Try.Success -> value
    is Try.Failure -> onFailure(value)
}
