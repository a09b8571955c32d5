package app.highlights

import androidx.room.RoomDatabase
import app.common.AppHelper
import crypto.Adapter

class HighlightDao(__db: RoomDatabase) {

    val converters = AppHelper(1)

    val database: RoomDatabase = __db

    val insertAdapter = Adapter(2)

    val removeAdapter = Adapter(3)

    /**
     * Initializers run in order, so database is already assigned when this is passed.
     */
    val updateAdapter = Adapter(this)
}
