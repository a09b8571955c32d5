/*
 * Reads one integer column of a license row through a prepared statement, which is closed even
 * when binding or stepping throws.
 */
package androidx.navigation.fragment

import androidx.sqlite.SQLiteConnection

/**
 * A query of the licenses table for [licenseId], run on a connection; [kind] selects it: 4 the
 * copies left, 6 the prints left (null when the license has no such row or right).
 */
class e(private val licenseId: String, private val kind: Int) : (SQLiteConnection) -> Int? {
    override fun invoke(connection: SQLiteConnection): Int? {
        val sql = when (kind) {
            4 -> "SELECT copy FROM licenses WHERE id = ?"
            else -> "SELECT print FROM licenses WHERE id = ?"
        }
        val statement = connection.prepare(sql)
        try {
            statement.bindText(1, licenseId)
            // No row, or a null in the column, gives null; the long value is narrowed to Int.
            return if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
        } finally {
            statement.close()
        }
    }
}
