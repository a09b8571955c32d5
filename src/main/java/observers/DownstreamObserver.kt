package observers

import observables.Observer

/** The observer a queue drain emits to. */
interface DownstreamObserver : Observer<Any?>
