/*
 * A calendar value with no time zone: getZone yields null, and both withZone and withoutZone hand
 * back this same instance, so changing the zone never yields a new value.
 */
package app.belledex;

import app.calendar.BaseCalendar;
import app.selrenex.ValueWrapper;

public final class ConstantZone extends BaseCalendar
{
    @Override
    public final Zone getZone() {
        return null;
    }
    
    @Override
    public final String toString() {
        return ConstantZone.class.getName();
    }
    
    @Override
    public final ValueWrapper withoutZone() {
        return this;
    }
    
    @Override
    public final ValueWrapper withZone(final Zone zone) {
        return this;
    }
}
