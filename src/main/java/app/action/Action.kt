package app.action

/** An action to run: Java's Runnable. */
typealias Action = Runnable
