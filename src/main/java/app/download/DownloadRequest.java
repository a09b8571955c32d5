package app.download;

/** A download request held by ContentRequestWrapper; only used as a type. */
public interface DownloadRequest {
}
