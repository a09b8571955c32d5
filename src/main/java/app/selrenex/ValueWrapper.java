package app.selrenex;

/** A calendar system (ConstantZone is one); only used as a type. */
public interface ValueWrapper {
}
