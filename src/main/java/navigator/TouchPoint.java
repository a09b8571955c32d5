/*
 * Mutable holder for one pointer's position and id; every field starts at zero.
 */
package navigator;

public final class TouchPoint {
    public float x;
    public float y;
    public int pointerId;
}
