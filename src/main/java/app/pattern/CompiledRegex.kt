package app.pattern

import java.util.regex.Pattern

/** A regular expression with its compiled [pattern]. */
class CompiledRegex(val pattern: Pattern)
