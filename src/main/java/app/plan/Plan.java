package app.plan;

/** Used only as a type by app.collect.Registry. */
public interface Plan {
}
