/*
 * A page's callback, fired after its script replies.
 */
package org.readium.r2.navigator.pager;

/** A page whose action ScriptCallback runs once its script has answered. */
public interface PageController {
    void onScriptDone();
}
