/*
 * Declares the operations of a date-time field on millisecond instants: reading, adding,
 * differencing, rounding, text and parsing. All of them are abstract except three defaults. Those
 * defaults chain to abstract members, so a subclass gets them by implementing addWithin and
 * getMaximumValue.
 */
package app.belledex;

import java.util.Locale;

import org.joda.time.DurationField;

public abstract class DateField
{
    public DateField() {}

    /**
     * Arguments are swapped: the amount goes first and the instant second, matching the order
     * addWithin takes.
     */
    public long addNumberTo(final long n, final int n2) {
        return this.addWithin(n2, n);
    }

    public int getMaxValueAt(final long n) {
        return this.getMaximumValue();
    }

    /**
     * n2 is ignored, so by default the result is getMaxValueAt for the instant, which in turn is
     * the fixed getMaximumValue.
     */
    public int getMaxValueFor(final long n, final int n2) {
        return this.getMaxValueAt(n);
    }

    public abstract long addInt(final int p0, final long p1);

    public abstract long addWithin(final int p0, final long p1);

    public abstract long differenceLong(final long p0, final long p1);

    public abstract int getDifferenceInt(final long p0, final long p1);

    public abstract int getFieldValue(final long p0);

    public abstract FieldRule getFieldType();

    public abstract DurationField getLeapDurationField();

    public abstract int getMaxTextLength(final Locale p0);

    public abstract int getMaximumValue();

    public abstract int getMinimumValue();

    public abstract DurationField getDurationField();

    public abstract DurationField getRangeField();

    public abstract String getShortText(final int p0, final Locale p1);

    public abstract String getShortTextValue(final long p0, final Locale p1);

    public abstract String getTextByNumber(final int p0, final Locale p1);

    public abstract String getTextFor(final Moment p0, final Locale p1);

    public abstract String getTextOfMoment(final Moment p0, final Locale p1);

    public abstract String getTextValue(final long p0, final Locale p1);

    public abstract boolean isLeapYear(final long p0);

    public abstract boolean isLenient();

    public abstract boolean isSupported();

    public abstract long parseField(final long p0, final String p1, final Locale p2);

    public abstract long remainderOf(final long p0);

    public abstract long roundCeiling(final long p0);

    public abstract long roundFloor(final long p0);

    public abstract long roundTo(final long p0, final long p1);

    /**
     * The int argument is ignored; this behaves like the no-argument constructor.
     */
    public DateField(final int n) {}
}
