package reader

/** The reader's insets and back-stack watcher, added to the activity's lifecycle once the book is shown. */
typealias ReaderLifecycleObserver = app.reader.InsetsHolder
