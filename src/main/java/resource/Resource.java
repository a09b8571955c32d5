package resource;

/** The resource a ParseResourceContinuation holds; only used as a type. */
public interface Resource {
}
