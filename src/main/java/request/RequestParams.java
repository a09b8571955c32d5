package request;

/** The parameters a FetchContinuation holds; only used as a type. */
public interface RequestParams {
}
