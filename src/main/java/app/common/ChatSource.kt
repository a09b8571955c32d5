package app.common

/** A marker for helpers that stand for a chat source; AppHelper.isChatSource tests for it. */
interface ChatSource
