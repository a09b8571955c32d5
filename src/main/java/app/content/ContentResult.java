package app.content;

/** A content result held by ContentResultWrapper; only used as a type. */
public interface ContentResult {
}
