package app.common;

/** The base of the LCP content wrappers; only used as a type. */
public abstract class AppContextHolder {
}
