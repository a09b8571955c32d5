package app.belledex;

/** A time zone of the calendars here; only used as a type. */
public interface Zone {
}
