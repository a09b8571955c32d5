package app.content;

/** A failure reading protected content. */
public class ContentException extends RuntimeException {
}
