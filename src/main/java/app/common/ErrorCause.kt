package app.common

import org.readium.r2.shared.util.Error

/** The failure classes' name for Readium's Error (a message and an optional cause). */
interface ErrorCause : Error
