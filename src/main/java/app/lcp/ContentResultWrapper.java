/*
 * Wraps a ContentResult in an AppContextHolder subtype; the field is typed Object, so readers must
 * cast.
 */
package app.lcp;

import app.common.AppContextHolder;
import app.content.ContentResult;

public final class ContentResultWrapper extends AppContextHolder {
    public final Object result;

    public ContentResultWrapper(ContentResult contentResult) {
        this.result = contentResult;
    }
}
