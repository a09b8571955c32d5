package app.navigator

import app.manifest.ChapterLink
import navigator.NavigatorState

/** A request to go to [locator], with the navigator's state and extras (ModelCreator kind 17). */
class NavigationRequest(val id: String?, val locator: ChapterLink?, val state: NavigatorState?, val extras: Map<String, Any?>)

/** A navigator index and whether it is set (ModelCreator kind 18). */
class NavigatorIndexState(val index: Int, val set: Boolean)

/** A navigator toggle and whether it is on (ModelCreator kind 19). */
class NavigatorToggleState(val id: Int, val on: Boolean)
