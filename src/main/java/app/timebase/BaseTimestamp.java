/*
 * An abstract base for an instant in milliseconds plus a calendar wrapper; subclasses return
 * themselves through self.
 */
package app.timebase;

import app.belledex.Zone;
import app.selrenex.ValueWrapper;

/** An instant in milliseconds with its calendar system. */
public abstract class BaseTimestamp {
    public ValueWrapper wrapper;
    /**
     * Stays 0 when the no-argument or the int constructor is used.
     */
    public long instant;

    public BaseTimestamp() {}

    public BaseTimestamp(int n) {}

    public BaseTimestamp(long instant, Zone zone) {
        this.instant = instant;
    }

    public abstract BaseTimestamp self();

    /** Called once wrapper and instant are set; nothing more to set up here. */
    public void initialize() {}
}
