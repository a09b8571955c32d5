package listeners

/** A marker the merged view helpers carry; it declares nothing. */
interface ViewEventListener
