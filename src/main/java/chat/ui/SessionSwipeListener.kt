package chat.ui

/** SessionItem's name for the row's swipe listener. */
typealias SessionSwipeListener = menu.MenuSwipeListener
