package swipe

/** Told when a SwipeLayout's menu has opened or closed (see menu.MenuSwipeListener). */
interface SwipeListener
