/*
 * A DAO contract that exposes only the Room database it runs on.
 */
package app.db

import androidx.room.RoomDatabase

/** The licenses table's DAO, on its [database]; only used as a type. */
interface LicenseDao {
    val database: RoomDatabase
}
