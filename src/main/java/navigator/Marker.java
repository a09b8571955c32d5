/*
 * Interface with no members, so any class can implement it as a pure type tag.
 */
package navigator;

public interface Marker {
}
