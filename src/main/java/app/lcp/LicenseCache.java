package app.lcp;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Bundles two lists and an insertion-ordered map whose contents can change.
 */
public final class LicenseCache {
    public final ArrayList entries = new ArrayList();
    public final ArrayList pending = new ArrayList();
    public final LinkedHashMap index = new LinkedHashMap();
}
