package app.belledex;

/** Used only as a type by DateField. */
public interface Moment {
}
