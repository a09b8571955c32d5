/*
 * Single-method contract for anything that reports a count as an int.
 */
package navigator;

public interface CountProvider {
    int count();
}
