package app.collect;

/** Used only as a type by Registry. */
public interface Source {
}
