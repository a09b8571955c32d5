package menu

import chat.ui.SessionItem
import chat.ui.SwipeViewHolder
import swipe.SwipeListener

/** A session row's swipe listener: the layout reports to [adapter]'s onMenuToggle with [holder]'s row. */
class MenuSwipeListener(val adapter: SessionItem, val holder: SwipeViewHolder) : SwipeListener
