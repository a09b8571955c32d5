/*
 * The builder carries only a flag that marks it frozen.
 */
package options

/** Builds [Options]; frozen once built. */
class OptionsBuilder {
    @JvmField
    var frozen: Boolean = false
}

/** Options made from a frozen [builder]. */
class Options(@JvmField val builder: OptionsBuilder)
