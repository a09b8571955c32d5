/*
 * Lists the supported LCP profile identifiers and keeps a separate list of registered ones.
 */
package app.lcp;

import java.util.ArrayList;
import java.util.List;

public abstract class LcpProfiles {
    /**
     * A fixed list of twelve identifiers in this order: the basic profile, version 1.0, then 2.0
     * through 2.9.
     */
    public static final List PROFILES = kotlin.collections.CollectionsKt.listOf(new String[]{
            "http://readium.org/lcp/basic-profile",
            "http://readium.org/lcp/profile-1.0",
            "http://readium.org/lcp/profile-2.0",
            "http://readium.org/lcp/profile-2.1",
            "http://readium.org/lcp/profile-2.2",
            "http://readium.org/lcp/profile-2.3",
            "http://readium.org/lcp/profile-2.4",
            "http://readium.org/lcp/profile-2.5",
            "http://readium.org/lcp/profile-2.6",
            "http://readium.org/lcp/profile-2.7",
            "http://readium.org/lcp/profile-2.8",
            "http://readium.org/lcp/profile-2.9"});
    /**
     * A static, mutable list that starts empty and is shared by the whole process.
     */
    public static ArrayList registeredProfiles = new ArrayList();
}
