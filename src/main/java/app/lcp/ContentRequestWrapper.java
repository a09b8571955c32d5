/*
 * Wraps a DownloadRequest in an AppContextHolder subtype, keeping the request in a final field.
 */
package app.lcp;

import app.common.AppContextHolder;
import app.download.DownloadRequest;

public final class ContentRequestWrapper extends AppContextHolder {
    public final DownloadRequest request;

    public ContentRequestWrapper(DownloadRequest request) {
        this.request = request;
    }
}
