/*
 * Implements Listener with no members of its own, adding no behavior.
 */
package app.events;

import app.manifest.Listener;

public final class NoOpListener implements Listener {}
