package app.manifest

/** The spine's page progression direction. */
typealias Direction = org.readium.r2.navigator.preferences.ReadingProgression
