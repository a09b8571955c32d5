package app.manifest;

/** A listener whose methods all have default bodies (NoOpListener keeps them). */
public interface Listener {
}
