/*
 * A single shared instance stands for a result that carries no value.
 */
package app.result;

/** The result of a callback that gives nothing back. */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {
    }
}
