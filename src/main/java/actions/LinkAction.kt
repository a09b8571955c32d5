package actions

import app.ui.RouteEntry

/** The deep-link routes App registers: 0 for xinghuo://book, 1 for xinghuo://web. */
class LinkAction(override val kind: Int) : RouteEntry
