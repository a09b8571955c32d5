package app.ui

/**
 * The tracker App hands to ActivityStack; ActivityTracker only touches it when the app enters the
 * foreground or the background.
 */
class AppTracker
