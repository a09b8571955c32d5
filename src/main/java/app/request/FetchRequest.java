package app.request;

/** The request a ReadContinuation holds; only used as a type. */
public interface FetchRequest {
}
