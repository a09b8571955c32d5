/*
 * An abstract base with one public state bundle that anyone can write.
 */
package connectivity;

import bundle.ComponentBundle;

/** A network callback and the connected state it keeps; only used as a type. */
public abstract class NetworkCallback {
    public ComponentBundle state;
}
