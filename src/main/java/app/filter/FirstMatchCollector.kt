package app.filter

import kotlin.Function1 as Callback
import app.members.Candidate
import kotlin.jvm.internal.Ref
import ma.n

// Keeps the first visited candidate that satisfies the predicate and stops the walk once one is found.
class FirstMatchCollector(val predicate: Callback<Candidate, Any?>, val found: Ref.ObjectRef<Candidate?>) :
    n<Candidate, Candidate?>() {
    override fun accept(t: Candidate) {
        // The null check keeps the first match and skips the predicate afterwards; a non-Boolean
        // predicate result fails the cast.
        if (found.element == null && predicate.invoke(t) as Boolean) {
            found.element = t
        }
    }

    override fun shouldContinue(t: Candidate): Boolean {
        return found.element == null
    }

    override fun result(): Candidate? {
        return found.element
    }
}
