/*
 * Filters member scopes, keeping only those that are not the shared empty scope, compared by
 * identity.
 */
package typeutils

import memberscopes.EmptyScope
import memberscopes.MemberScope

object ScopeLists {
    /** [scopes] without the empty ones. */
    @JvmStatic
    fun nonEmptyScopes(scopes: List<MemberScope>): List<MemberScope> = scopes.filter { it !== EmptyScope.INSTANCE }
}
