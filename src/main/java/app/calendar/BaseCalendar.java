/*
 * A calendar value tied to a zone, which can drop the zone or move to another one, each time
 * returning a ValueWrapper.
 */
package app.calendar;

import app.belledex.Zone;
import app.selrenex.ValueWrapper;

/** A calendar system in a time zone, with the same calendar in another zone or in none. */
public abstract class BaseCalendar implements ValueWrapper {
    public abstract Zone getZone();

    public abstract ValueWrapper withoutZone();

    public abstract ValueWrapper withZone(Zone zone);
}
