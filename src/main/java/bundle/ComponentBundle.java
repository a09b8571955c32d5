/*
 * Two public mutable fields; listener is stored as a plain Object.
 */
package bundle;

/** A connected state and the StateListener told of its changes. */
public final class ComponentBundle {
    public boolean active;
    public Object listener;
}
