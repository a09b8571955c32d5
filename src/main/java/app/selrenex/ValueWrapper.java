package app.selrenex;

/** A calendar system (ConstantZone is one); only used as a type. */
public interface ValueWrapper {
    /**
     * Calls observer with the license's validated documents and error as validation reports them;
     * a license source keeps none of its own (NullLicenseSource), so nothing is reported here.
     */
    static void observe(Object license, app.lcp.ObservePolicy policy,
            kotlin.jvm.functions.Function2<Object, Object, kotlin.Unit> observer) {
    }
}
