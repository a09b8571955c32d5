package app.highlights

import androidx.room.RoomDatabase
import crypto.Adapter

class HighlightDao(__db: RoomDatabase) {

    val converters = HighlightConverters()

    val database: RoomDatabase = __db

    /** Inserts a Book row (INSERT OR REPLACE). */
    val insertAdapter = Adapter(2)

    /** Inserts a Bookmark row (INSERT OR IGNORE). */
    val bookmarkInsertAdapter = Adapter(3)

    /**
     * Inserts a Highlight row (INSERT OR IGNORE) through converters. Initializers run in order, so
     * database and converters are already assigned when this is passed.
     */
    val highlightInsertAdapter = Adapter(this)
}
