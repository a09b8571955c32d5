/*
 * A single callback; NetworkStateCallback passes true on connection and false on loss.
 */
package connectivity;

/** Told when the connected state changes. */
public interface StateListener {
    void onStateChanged(boolean active);
}
