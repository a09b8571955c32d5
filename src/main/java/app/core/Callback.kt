package app.core

/** A marker the merged helper classes carry; it declares nothing. */
interface Callback
