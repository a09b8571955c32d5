package app.flow;

/** The flow collector a ContinuationState holds; only used as a type. */
public interface Collector {
}
