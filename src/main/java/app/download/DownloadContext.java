package app.download;

/** The request a DecryptContinuation holds; only used as a type. */
public interface DownloadContext {
}
