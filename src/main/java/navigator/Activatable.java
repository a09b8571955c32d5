/*
 * Single-method contract for objects that report whether they are currently active.
 */
package navigator;

public interface Activatable {
    boolean isActive();
}
